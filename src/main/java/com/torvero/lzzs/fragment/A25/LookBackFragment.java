/*
 * Builds one tab and one A25_LiveListFragment page for each LiveType in the "live_type" argument,
 * with outType "2" so that row taps open the replay screen. Titles feed both the pager adapter and
 * the tab strip, and the strip is linked only after the adapter is set. It makes no requests, so
 * its response callbacks are empty.
 */
package com.torvero.lzzs.fragment.A25;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.MyPagerAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.LiveType;
import com.torvero.lzzs.bean.TabEntity;
import com.torvero.lzzs.util.customview.NoScrollViewPager;
import com.torvero.lzzs.util.customview.tabLayout.CustomTabEntity;
import com.torvero.lzzs.util.customview.tabLayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 回顾
 */

public class LookBackFragment extends BaseFragment {
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.vp_choose_type)
    NoScrollViewPager mVpChooseType;
    private MyPagerAdapter mAdapter;
    List<LiveType> list;
    private ArrayList<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    private final List<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @Override
    protected int getResource() {
        return R.layout.fragment_a25_1;
    }

    @Override
    protected void initView() {
        // The "live_type" argument must hold a List of LiveType; if it is absent, list is null and
        // size() throws. An empty list leaves the pager without an adapter.
        list = (List<LiveType>) getArguments().getSerializable("live_type");
        if (list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                mTitles.add(list.get(i).getTitle());
                mTabEntities.add(new TabEntity(list.get(i).getTitle(), 0, 0));
                // The category id is the child's innerType, and "2" is the outType that the child
                // checks when a row is tapped.
                mFragments.add(A25_LiveListFragment.newInstance(list.get(i).getId(), "2"));
            }
            mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            // The off-screen limit equals the number of tabs, so no child list is destroyed or
            // reloaded while the user switches tabs.
            mVpChooseType.setOffscreenPageLimit(mFragments.size());
            mVpChooseType.setAdapter(mAdapter);
            tabLayout.setViewPager(mVpChooseType);
        }
    }

    @Override
    protected void success(JSONObject object, String path, boolean flag) {

    }

    @Override
    protected void fail(String code, String msg, JSONObject object) {

    }

    @Override
    protected void initData() {

    }
}
