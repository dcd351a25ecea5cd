/*
 * Binds each LiveRecordBean to an item_a10_record_adapter row: it sets a cover image and the
 * title, and routes taps on the del view to the adapter's child-click handling.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.LiveRecordBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class A10_LiveRecordAdapter extends SuperBaseDragAdapter<LiveRecordBean> {
    private List<LiveRecordBean> data;
    private Context context;
    public A10_LiveRecordAdapter(Context context, List<LiveRecordBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, LiveRecordBean item, int position) {
        // The cover URL is a fixed host plus the item's url path. The same drawable serves as
        // placeholder and error image, so a failed load still fills the slot.
        Glide.with(context).load("http://video.example:8082"+ item.getUrl()).asBitmap().placeholder(R.mipmap.zw_video).error(R.mipmap.zw_video).into((ImageView) holder.getView(R.id.cover));
        // one_time is set to an empty string because this list shows no duration, and a recycled
        // row must not keep old text.
        holder.setText(R.id.one_content, item.getTitle())
                .setText(R.id.one_time,"");
        // A tap on del goes to the child-click listener set on the adapter, the same route
        // A2_2_MuluFragemnetAdapter1 uses for two_buy.
        holder.setOnClickListener(R.id.del, new SuperBaseAdapter.OnItemChildClickListener());
    }


    @Override
    protected int getItemViewLayoutId(int position, LiveRecordBean item) {
        return R.layout.item_a10_record_adapter;
    }
}
