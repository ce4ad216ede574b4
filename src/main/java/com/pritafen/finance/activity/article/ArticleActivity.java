/*
 * Hosts two article tabs in a pager and keeps a segment tab bar in step with it. initTab fills
 * mFragments before initView builds the adapter, whose count and pages come from that list while
 * titles come from mTitles at the same index. The tab listener moves the pager and the page
 * listener moves the tab, so swiping and tapping each update the other control. The back image
 * finishes the activity.
 */
package com.pritafen.finance.activity.article;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pritafen.finance.R;
import com.pritafen.finance.fragment.article.LatestFragment;
import com.pritafen.finance.fragment.article.SubscribeFragment;

import java.util.ArrayList;

public class ArticleActivity  extends AppCompatActivity {

    /**
     * Index 0 is the latest list and index 1 the subscribed list; this order must match mTitles,
     * since both are read by the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    private final String[] mTitles = {
            "最新","关注"
    };
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // initTab has to run first, because the adapter set in initView reports mFragments' size
        // as its page count.
        initTab();
        initView();
    }

    private void initTab(){
        mFragments.add(new LatestFragment());
        mFragments.add(new SubscribeFragment());
    }

    private void initView(){
        mViewPager = findViewById(R.id.viewPager_article);
        mImageView = findViewById(R.id.imageview_back);

        // getSupportFragmentManager ties the pages to this activity's fragment manager.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        SegmentTabLayout tabLayout_1 = findViewById(R.id.tl_1);
        tabLayout_1.setTabData(mTitles);
        tabLayout_1.setTextsize(18);
        tabLayout_1.setTextUnselectColor(getResources().getColor(R.color.colorblack));
        //联动
        tabLayout_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the page at the same index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab highlight, the reverse of onTabSelect above.
                tabLayout_1.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first tab, the latest list.
        mViewPager.setCurrentItem(0);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the fragment instances built in initTab rather than creating new ones on each
     * getItem call.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mTitles needs an entry for every fragment, since a position past its end would
            // throw.
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
