/*
 * Builds a six-tab shop screen. onCreate sets the layout, fills mFragments with one new fragment
 * per tab, then hands that list and mTitles to a CommonPageAdapter on the ViewPager and links the
 * SlidingTabLayout to the pager. initTab must run before initView because the adapter is built
 * from the list as it stands at that moment.
 */
package com.pritafen.finance.activity.shop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pritafen.finance.AdapterUitil.CommonPageAdapter;
import com.pritafen.finance.R;
import com.pritafen.finance.fragment.shop.ActvtFragment;
import com.pritafen.finance.fragment.shop.BooksFragment;
import com.pritafen.finance.fragment.shop.DataFragment;
import com.pritafen.finance.fragment.shop.ExpressoFragment;
import com.pritafen.finance.fragment.shop.RecommendFragment;
import com.pritafen.finance.fragment.shop.ReportFrgament;
import com.pritafen.finance.view.slidingTabLayout.SlidingTabLayout;

import java.util.ArrayList;

public class ShopActivity extends AppCompatActivity {


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles pair with mFragments by index, so the i-th title labels the i-th fragment added in
     * initTab; adding or reordering a tab means changing both.
     */
    private final String[] mTitles = {
            "推荐", "报告", "书籍", "数据", "简版", "活动"
    };

    private ViewPager mViewPager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Fragments are created first so the adapter made in initView sees all six.
        initTab();
        initView();
    }

    private void initTab() {
        mFragments.add(new RecommendFragment());
        mFragments.add(new ReportFrgament());
        mFragments.add(new BooksFragment());
        mFragments.add(new DataFragment());
        mFragments.add(new ExpressoFragment());
        mFragments.add(new ActvtFragment());
    }

    private void initView(){
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(new CommonPageAdapter(getSupportFragmentManager(), mFragments,mTitles));
        SlidingTabLayout tabLayout_2 = findViewById(R.id.tl_2);
        tabLayout_2.setNeedChangeSize(true);
        // The pager already has its adapter here, so the tab layout is linked to a pager that has
        // all six pages.
        tabLayout_2.setViewPager(mViewPager);

    }

}
