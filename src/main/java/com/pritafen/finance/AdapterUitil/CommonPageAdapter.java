/*
 * Supplies a ViewPager with fragment pages from a caller-owned list, pairing each position with
 * the title at the same index of a parallel array. Both references are stored without copying, so
 * later edits to the list change what getCount reports.
 */
package com.pritafen.finance.AdapterUitil;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 通用的 Fragment 页适配器：页为 fragments 中的各项，标题取 titles 的同一下标，两者须一一对应。
 */
public class CommonPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    public CommonPageAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles array shorter than the fragment list throws ArrayIndexOutOfBoundsException here
        // when a later page's title is requested.
        return titles[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
