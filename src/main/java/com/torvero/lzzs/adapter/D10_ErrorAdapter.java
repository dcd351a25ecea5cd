/*
 * Display-only list: each AllBean row shows its count and name in two text views, with no click
 * handling.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class D10_ErrorAdapter extends SuperBaseDragAdapter<AllBean> {
    private List<AllBean> data;
    private Context context;

    public D10_ErrorAdapter(Context context, List<AllBean> data) {
        super(context, data);
        this.data=data;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, AllBean item, int position) {
        holder.setText(R.id.item_num,item.getCount());
        holder.setText(R.id.item_name,item.getName());


    }

    @Override
    protected int getItemViewLayoutId(int position, AllBean bean) {
        // The layout must contain item_num and item_name, the two ids convert writes.
        return R.layout.item_d10_error_adapter;
    }



}
