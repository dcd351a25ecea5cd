package com.torvero.lzzs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvero.lzzs.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with a title each (for a tab strip); titles.get(i) belongs to fragments.get(i).
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseFragment> fragments;
    private final List<String> titles;

    public MyPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
