/*
 * Binds each RecordBean to the same row layout as the live-record list, adding a watch-progress
 * label in minutes. A tap on the del view is routed to the adapter's child-click handling.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.RecordBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class A10_RecordAdapter extends SuperBaseDragAdapter<RecordBean> {
    private List<RecordBean> data;
    private Context context;
    public A10_RecordAdapter(Context context, List<RecordBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, RecordBean item, int position) {
        Glide.with(context).load("http://video.example:8082"+ item.getPicture()).asBitmap().placeholder(R.mipmap.zw_video).error(R.mipmap.zw_video).into((ImageView) holder.getView(R.id.cover));
        // watchSecond is a numeric string of seconds, and integer division drops the remainder:
        // "150" gives 2. A null or non-numeric value makes Long.parseLong throw.
        long lookTime = Long.parseLong(item.getWatchSecond()) / 60;
        // Builds a label such as "已看2分钟/共45分钟". timeLength is appended as given, with no
        // conversion, so it is taken to be minutes already.
        holder.setText(R.id.one_content, item.getTitle())
                .setText(R.id.one_time, "已看"+lookTime+"分钟/共"+item.getTimeLength()+"分钟");
        holder.setOnClickListener(R.id.del, new SuperBaseAdapter.OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, RecordBean item) {
        return R.layout.item_a10_record_adapter;
    }
}
