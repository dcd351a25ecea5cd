/*
 * Shows per-category score rows: a progress view filled from the correct and total counts, plus a
 * name and a summary line.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.customview.TasksCompletedView;

import java.util.List;

public class D19_PesonInfoAdapter extends SuperBaseDragAdapter<AllBean> {
    private List<AllBean> data;
    private Context context;

    public D19_PesonInfoAdapter(Context context, List<AllBean> data) {
        super(context, data);
        this.data=data;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, AllBean item, int position) {
        TasksCompletedView imgWarmHospital = (TasksCompletedView) holder.getView(R.id.progress);
        // Both getRight and getCount must be integer strings, or parseInt throws
        // NumberFormatException and binding fails.
        imgWarmHospital.setProgress(Integer.parseInt(item.getRight()), Integer.parseInt(item.getCount()),2);
        // The text uses the same strings as the progress view, so text and bar agree; for count
        // "10" and right "7" the content reads 共10道题，答对7题.
        holder.setText(R.id.type,item.getName())
                .setText(R.id.content,"共"+item.getCount()+"道题，答对"+item.getRight()+"题");
    }

    @Override
    protected int getItemViewLayoutId(int position, AllBean bean) {
        return R.layout.item_d19_pesoninfo;
    }



}
