/*
 * Feeds a grid or list of nine fixed menu entries. It pairs a label from name with the icon at the
 * same index in icon, and reuses rows through an Indicator holder kept on each view's tag.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;

public class ItemAdapter extends BaseAdapter {
    Context context;
    /**
     * name.length drives getCount, so icon must have at least as many entries; both hold nine now,
     * and index i pairs label i with icon i.
     */
    String[] name = {"已购课程", "做题记录", "错题本", "收藏", "个人统计", "我要反馈", "设置", "联系客服", "会员中心"};
    int[] icon = {R.mipmap.f1_icon1, R.mipmap.f1_icon2, R.mipmap.f1_icon3, R.mipmap.f1_icon4, R.mipmap.f1_icon5, R.mipmap.f1_icon6, R.mipmap.f1_icon7, R.mipmap.f1_icon8, R.mipmap.f1_icon9};

    public ItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, so callers map a click to a menu entry by its index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Indicator indicator;
        // First use inflates the row and caches its two views in the Indicator; recycled rows take
        // the holder back from the tag.
        if (convertView == null) {
            indicator = new Indicator();
            view = View.inflate(context, R.layout.item_for_cultrue_center, null);
            indicator.tv_name = (TextView) view.findViewById(R.id.tv_name);
            indicator.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(indicator);
        } else {
            view = convertView;
            indicator = (Indicator) view.getTag();
        }
        indicator.tv_name.setText(name[position]);
        // Glide loads the drawable resource id straight into the icon view.
        Glide.with(context).load(icon[position]).into(indicator.iv_icon);
        return view;
    }

    public class Indicator {
        TextView tv_name;
        ImageView iv_icon;
    }
}
