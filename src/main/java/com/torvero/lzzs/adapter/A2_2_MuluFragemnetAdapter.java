/*
 * Binds the lessons of one chapter. It whitens the top strip of the first row and the bottom strip
 * of the last, shows a buy button for lessons that are neither bought nor free, and writes the
 * price and watched minutes. Taps on two_buy go to the adapter's child-click listener, which
 * A2_2_MuluFragemnetAdapter1 forwards to its own callback.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.PopupWindow;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.VideoBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class A2_2_MuluFragemnetAdapter extends SuperBaseDragAdapter<VideoBean> {

    private PopupWindow popupWindow;
    private int progress = -1;
    private List<VideoBean> data;
    private Context context;
    public A2_2_MuluFragemnetAdapter(Context context, List<VideoBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, VideoBean item, int position) {
        // Only these two positions get a colour set here; other rows keep the layout's own
        // colours.
        if (position == 0){
            holder.setBackgroundColor(R.id.item_a2_2_top,Color.parseColor("#ffffff"));
        }
        if ((data.size()-1)== position){
            holder.setBackgroundColor(R.id.item_a2_2_button,Color.parseColor("#ffffff"));

        }
        // Buy shows only when isBuy and isFree are both something other than "1".
        if (!item.getIsBuy().equals("1")&&!item.getIsFree().equals("1")){
           holder.setVisible(R.id.two_buy,true);
        }else {
            holder.setVisible(R.id.two_buy,false);
        }

        // isfree is hidden in both branches. Only the price text differs: "免费", or "¥" plus the
        // price.
        if (item.getIsFree().equals("1")){
//            未购买的是否是免费
            holder.setVisible(R.id.isfree,false).setText(R.id.two_price,"免费");
        }else {
            holder.setVisible(R.id.isfree,false).setText(R.id.two_price,"¥"+item.getThePrice());
        }

        // Seconds floor to whole minutes, so "119" shows 1. Non-numeric input makes parseLong
        // throw.
        long lookTime = Long.parseLong(item.getWatchSecond()) / 60;
        holder.setText(R.id.two_title, item.getTitle())
                .setText(R.id.two_time, lookTime +"分钟/"+ item.getTimeLength()+"分钟");
        holder.setOnClickListener(R.id.two_buy, new SuperBaseAdapter.OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int position, VideoBean item) {
        return R.layout.item_a2_2_mulu_adapter;
    }
}
