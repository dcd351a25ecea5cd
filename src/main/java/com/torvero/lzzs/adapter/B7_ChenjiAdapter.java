/*
 * Shows a results grid: each completed question is numbered by its position and colored by whether
 * it was judged correct. Rows have no click handling and reuse the answer-sheet cell layout.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.WanchengDateBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class B7_ChenjiAdapter extends SuperBaseDragAdapter<WanchengDateBean> {
    private Context context;

    private List<WanchengDateBean> data;

    public B7_ChenjiAdapter(Context context, List<WanchengDateBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final WanchengDateBean item, final int i) {
        // Only judge "1" counts as correct (datiyes); any other value gets datierror. The label is
        // 1-based, e.g. position 0 shows "1". getJudge() must not be null.
        if(item.getJudge().equals("1")){
            holder.setBackgroundResource(R.id.num, R.drawable.datiyes).setText(R.id.num,""+(i+1)).setTextColor(R.id.num,0xFFFFFFFF);
        }else{
            holder.setBackgroundResource(R.id.num, R.drawable.datierror).setText(R.id.num,""+(i+1)).setTextColor(R.id.num,0xFFFFFFFF);
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, WanchengDateBean item) {
            return R.layout.item_b6_datika_adapter;
    }


}
