/*
 * Fills the rows of a SuperBaseDragAdapter over AllBean items by position alone. Row 0 shows the
 * school guide label and icon and opens F2_SchoolsActivity when tapped. Row 1 shows the news label
 * and icon and opens F4_ZixunActivity. The bean's own data is never read.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.F_mokuai.F2_SchoolsActivity;
import com.torvero.lzzs.activity.F_mokuai.F4_ZixunActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class FiveItemAdapter extends SuperBaseDragAdapter<AllBean> {
    private Context context;
    private List<AllBean> data;

    public FiveItemAdapter(Context context, List<AllBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AllBean bean, int position) {
        ImageView emoji_img = holder.getView(R.id.emoji_img);
        // Only positions 0 and 1 get text, an icon and a click listener here; rows from 2 on are
        // left as the layout gives them.
        if (position==0){
            holder.setText(R.id.item_name, "院校指南").setImageResource(R.id.item_img,R.mipmap.f1_yuanxiaozhinan);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The launch goes through UIController with the stored context.
                    UIController.toOtherActivity(context, F2_SchoolsActivity.class);
                }
            });
        }else if (position==1){
            holder.setText(R.id.item_name,"资讯").setImageResource(R.id.item_img,R.mipmap.f1_zixun);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIController.toOtherActivity(context, F4_ZixunActivity.class);
                }
            });
        }

    }

    /**
     * Every position shares the item_five_adapter layout.
     */
    @Override
    protected int getItemViewLayoutId(int position, AllBean bean) {
        return R.layout.item_five_adapter;
    }
}
