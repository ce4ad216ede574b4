/*
 * Main screen with five fragment tabs held in a CustomViewPager whose swiping is turned off. A
 * bottom RadioGroup switches pages by mapping each button id to a fixed page index. initData must
 * run before initView, because the adapter reads mFragments for its count and its pages.
 */
package com.pritafen.finance;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritafen.finance.Base.BaseSwipBackAppCompatActivity;
import com.pritafen.finance.fragment.DataMainFragment;
import com.pritafen.finance.fragment.HomeMainFragment;
import com.pritafen.finance.fragment.ReportMainFragment;
import com.pritafen.finance.fragment.ToolsMainFragment;
import com.pritafen.finance.fragment.UniversityMainFragment;
import com.pritafen.finance.view.viewPager.CustomViewPager;

import java.util.ArrayList;

/**
 * 主Activity
 */
public class MainActivity extends BaseSwipBackAppCompatActivity {

    private CustomViewPager mViewPager;//ViewPager容器
    /**
     * List order is the page index used by the radio switch and by mTitles, so all three must stay
     * aligned.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();//存放FragmentList

    /**
     * getPageTitle indexes this array directly, so it needs at least as many entries as
     * mFragments, or an index error results.
     */
    private final String[] mTitles = {"首页", "数据", "研报", "蒙格斯大学", "应用"};//标题数组


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Filling the list first means the adapter already sees five pages when it is attached in
        // initView.
        initData();
        initView();
    }

    private void initData() {
        mFragments.add(new HomeMainFragment());
        mFragments.add(new DataMainFragment());
        mFragments.add(new ReportMainFragment());
        mFragments.add(new UniversityMainFragment());
        mFragments.add(new ToolsMainFragment());
    }

    private void initView() {
        mViewPager = findViewById(R.id.fragment_content);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.setScanScroll(false);  //禁止ViewPager滑动
        mViewPager.setCurrentItem(0);
        RadioGroup radioGroup = findViewById(R.id.rg_group);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to indices 0 to 4; any other id leaves the current page
                // unchanged.
                switch (checkedId) {
                    case R.id.radioButton_home:
                        mViewPager.setCurrentItem(0);//第一页
                        break;
                    case R.id.radioButton_data:
                        mViewPager.setCurrentItem(1);//第二页
                        break;
                    case R.id.radioButton_researchReport:
                        mViewPager.setCurrentItem(2);//第三页
                        break;
                    case R.id.radioButton_university:
                        mViewPager.setCurrentItem(3);//第四页
                        break;
                    case R.id.radioButton_application:
                        mViewPager.setCurrentItem(4);//第五页
                        break;
                }

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch that reaches the activity itself as unhandled.
        return false;
    }

    /**
     * 为ViewPager提供view
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the instances made in initData; FragmentPagerAdapter asks for an item only
            // when the manager holds no fragment for that position.
            return mFragments.get(position);
        }

    }
}
