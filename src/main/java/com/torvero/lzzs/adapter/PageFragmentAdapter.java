/*
 * Serves a replaceable list of fragments to a view pager; saving and restoring fragment state is
 * left to the base class.
 */
package com.torvero.lzzs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class PageFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private FragmentManager fm;

    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.fm=fm;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo maps each position onto the list; an empty list makes it divide by zero and
        // throw.
        return fragmentList.get(position%fragmentList.size());
    }


    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * The old fragments are removed and the removal is executed at once, before the new list is
     * installed, so the manager holds none of them when the pager rebuilds.
     */
    public void setFragments(List<Fragment> fragments) {
        if (this.fragmentList != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.fragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all pages from the new
        // list.
        return POSITION_NONE;
    }
}
