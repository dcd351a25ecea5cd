/*
 * Binds category items to cells sized to one fifth of a given width, each cell showing an icon and
 * a name.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.ClassItem;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class OneFragItemAdapter extends SuperBaseDragAdapter<ClassItem> {

    private Context context;
    private int width;
    private List<ClassItem> data;

    public OneFragItemAdapter(Context context, List<ClassItem> data, int width) {
        super(context, data);
        this.context = context;
        this.width = width;
        this.data = data;
    }

    @Override
    protected int getItemViewLayoutId(int i, ClassItem item) {
        return R.layout.item_onefragment_class_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassItem item, int position) {

        LinearLayout iv = (LinearLayout) holder.getView(R.id.ll_item);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) iv.getLayoutParams();
        // Each cell takes width / 5, so five cells fill the given width; 1080 gives 216 per cell.
        // The cast to RecyclerView.LayoutParams fails unless the parent is a RecyclerView.
        layoutParams.width = width / 5;
        iv.setLayoutParams(layoutParams);

        ImageView view = (ImageView) holder.getView(R.id.iv);
        // The icon field holds a number that is parsed as a drawable resource id, and a
        // non-numeric value throws. Values are read from the adapter's own list by position, not
        // from item.
        Glide.with(context).load(Integer.valueOf(data.get(position).getIcon())).asBitmap().placeholder(R.mipmap.zw_video).into(view);
        holder.setText(R.id.tv_name, data.get(position).getName());

    }
}
