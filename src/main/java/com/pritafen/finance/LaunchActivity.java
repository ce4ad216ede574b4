/*
 * Fills a swipeable ViewPager with four start-page fragments, created in a fixed order and handed
 * to a CommonPageAdapter together with a matching title array.
 */
package com.pritafen.finance;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritafen.finance.AdapterUitil.CommonPageAdapter;
import com.pritafen.finance.Base.BaseSwipBackAppCompatActivity;
import com.pritafen.finance.fragment.startPage.FragmentSPfour;
import com.pritafen.finance.fragment.startPage.FragmentSPone;
import com.pritafen.finance.fragment.startPage.FragmentSPthree;
import com.pritafen.finance.fragment.startPage.FragmentSPtwo;

import java.util.ArrayList;

/**
 * 引导页：同意协议后显示的四页，最后一页进入首页
 */
public class LaunchActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.viewPager_launch)
    ViewPager viewPagerLaunch;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * One title per fragment; CommonPageAdapter reads titles by page index, so this array must
     * stay as long as mFragments.
     */
    private final String[] mTitles = {"1", "2", "3", "4"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // bind must run after setContentView so that viewPagerLaunch is found in the inflated
        // layout.
        ButterKnife.bind(this);
        // The order of these adds sets the page order: the first fragment added is the first page
        // shown.
        mFragments.add(new FragmentSPone());
        mFragments.add(new FragmentSPtwo());
        mFragments.add(new FragmentSPthree());
        mFragments.add(new FragmentSPfour());
        viewPagerLaunch.setAdapter(new CommonPageAdapter(getSupportFragmentManager(), mFragments, mTitles));
    }
}
