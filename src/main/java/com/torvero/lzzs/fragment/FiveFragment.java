/*
 * Shows the first two entries of the list that MainActivity.getList() returns, in a vertical
 * SuperRecyclerView with pull-to-refresh and load-more turned off. Nothing here requests or
 * changes data after the list is built, and the network callbacks are empty.
 */
package com.torvero.lzzs.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.adapter.FiveItemAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FiveFragment extends BaseFragment {


    @Bind(R.id.five_mSrv)
    SuperRecyclerView fiveMSrv;
    private FiveItemAdapter fiveItemAdapter;

    private List<AllBean> list1;
    private List<AllBean> list;
    @Override
    protected int getResource() {

        return R.layout.fragment_five;
    }

    @Override
    protected void initView() {
        list1 = new ArrayList<>();
        list = MainActivity.getList();
        // Copies exactly two items, so MainActivity.getList() must hold at least two entries or
        // list.get throws IndexOutOfBoundsException.
        for(int i = 0 ; i<2 ;i++){
            list1.add(list.get(i));
        }


        // The adapter gets list1, the two-item copy, and not MainActivity's list itself.
        fiveItemAdapter = new FiveItemAdapter(getActivity() , list1);
        fiveMSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        fiveMSrv.setRefreshEnabled(false);
        fiveMSrv.setLoadMoreEnabled(false);
        fiveMSrv.setAdapter(fiveItemAdapter);

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void success(JSONObject object, String type, boolean isLoadMore) {

    }

    @Override
    protected void fail(String type, String desc, JSONObject object) {

    }


}
