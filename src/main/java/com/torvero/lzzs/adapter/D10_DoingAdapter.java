/*
 * Lists papers by title, one row per PaperBean, and opens the B8 screen for a tapped row. The
 * listener captures the final item, so each tap uses the paper that row was bound to. It passes
 * that paper's sheet id, the fixed string "0" and its sort.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.PaperBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class D10_DoingAdapter extends SuperBaseDragAdapter<PaperBean> {
    private List<PaperBean> data;
    private Context context;

    public D10_DoingAdapter(Context context, List<PaperBean> data) {
        super(context, data);
        this.data=data;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final PaperBean item, int position) {
        holder.setText(R.id.item_name,item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIController.toB8_JieXiActivity(context,item.getSheetid(),"0",item.getSort());
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, PaperBean bean) {
        // Same row layout that D2_DoAdapter uses.
        return R.layout.item_b2_do_adapter;
    }



}
