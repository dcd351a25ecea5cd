/*
 * Shows one numbered cell per answer as an answer grid and, on tap, reports the chosen question by
 * broadcast and closes the screen. The cell style depends only on whether the answer string is
 * empty. The click listener packs the item's page, number and answer into an intent with a fixed
 * action before finishing the host activity.
 */
package com.torvero.lzzs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.AnswersBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class B7_DatikaAdapter extends SuperBaseDragAdapter<AnswersBean> {
    private List<AnswersBean> data;
    private Context context;

    public B7_DatikaAdapter(Context context, List<AnswersBean> data) {
        super(context, data);
        this.data=data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AnswersBean item, int position) {
// getAnswer must not be null; an empty string selects the datino background with black text,
// anything else datiyes with white text.
if(item.getAnswer().equals("")) {
    holder.setBackgroundResource(R.id.num, R.drawable.datino)
            .setText(R.id.num, item.getNumber())
            .setTextColor(R.id.num, Color.BLACK);
}else{
    holder.setBackgroundResource(R.id.num, R.drawable.datiyes)
            .setText(R.id.num, item.getNumber())
            .setTextColor(R.id.num, Color.WHITE);
}
    holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Receivers must register for this exact action; "timu" and "page" both carry the
            // number, while "msg" carries the page.
            Intent intent=new Intent("com.torvero.lzzs.DAAN_MYBROADCAST");
            intent.putExtra("msg",item.getPage());
            intent.putExtra("timu",item.getNumber());
            intent.putExtra("page",item.getNumber());
            intent.putExtra("daan",item.getAnswer());
            intent.putExtra("tiaozhuan","");
            // The broadcast is sent before finish, and context must be an Activity or the cast
            // throws ClassCastException.
            context.sendBroadcast(intent);
            ((Activity)context).finish();
        }
    });
    }

    @Override
    protected int getItemViewLayoutId(int position, AnswersBean bean) {
        return R.layout.item_b6_datika_adapter;
    }



}
