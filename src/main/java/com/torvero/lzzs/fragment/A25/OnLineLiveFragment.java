/*
 * Builds a tabbed view of live lists from the live types passed in the arguments: each type adds
 * one title, one tab entry and one A25_LiveListFragment, and the pager adapter and tab layout are
 * then tied to those parallel lists.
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
 * 直播
 */

public class OnLineLiveFragment extends BaseFragment {


    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;    //菜单
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @Bind(R.id.vp_choose_type)
    NoScrollViewPager mVpChooseType;
    private MyPagerAdapter mAdapter;
    List<LiveType> list;

    @Override
    protected int getResource() {
        return R.layout.fragment_a25_1;
    }


    @Override
    protected void initView() {
        // The arguments must hold a List<LiveType> under "live_type"; the cast is unchecked.
        list = (List<LiveType>) getArguments().getSerializable("live_type");
        // With no types, no adapter is set and the pager and tabs stay empty.
        if(list.size()>0){
            for (int i=0;i<list.size();i++){
                mTitles.add(list.get(i).getTitle());
                mTabEntities.add(new TabEntity(list.get(i).getTitle(), 0, 0));
                // Index i lines up across the three lists; each child gets the type's id and the
                // fixed value "1".
                mFragments.add(A25_LiveListFragment.newInstance(list.get(i).getId(),"1"));

            }
            mAdapter=new MyPagerAdapter(getChildFragmentManager(),mFragments,mTitles);
            // Setting the limit to the page count keeps all child pages alive, e.g. five types
            // keep five.
            mVpChooseType.setOffscreenPageLimit(mFragments.size());
            mVpChooseType.setAdapter(mAdapter);
            tabLayout.setViewPager(mVpChooseType);
        }
    }

    @Override
    protected void success(JSONObject obj, String url, boolean isFormCache) {

    }

    @Override
    protected void fail(String url, String errorCode, JSONObject obj) {

    }

    @Override
    protected void initData() {

    }

}
