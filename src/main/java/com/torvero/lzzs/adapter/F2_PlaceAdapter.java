/*
 * Lists AreaBean places through SuperBaseDragAdapter, putting each bean's title into the row's
 * item_name text.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.AreaBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class F2_PlaceAdapter extends SuperBaseDragAdapter<AreaBean> {
    private List<AreaBean> data;
    private Context context;

    public F2_PlaceAdapter(Context context,List<AreaBean> data) {
        super(context,data);
        this.context=context;
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, AreaBean bean, int position) {
        holder.setText(R.id.item_name,bean.getTitle());
    }
    @Override
    protected int getItemViewLayoutId(int position, AreaBean bean) {
        // Position and bean are ignored, so every row uses the activity_f2_place layout as one
        // view type.
        return R.layout.activity_f2_place;
    }
}
