/*
 * Shows the answer sheet: one numbered cell per question, filled in when that question has an
 * answer. Tapping a cell broadcasts its number and answer, then closes the hosting activity.
 */
package com.torvero.lzzs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.AnswersBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class B6_DatikaAdapter extends SuperBaseDragAdapter<AnswersBean> {
    private Context context;

    private List<AnswersBean> data;

    public B6_DatikaAdapter(Context context, List<AnswersBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AnswersBean item, int i) {
        // An empty answer means unanswered, giving the datino background with black text; any
        // other answer gets datiyes with white text. getAnswer() must not be null, since equals is
        // called on it.
        if(item.getAnswer().equals("")){
            holder.setBackgroundResource(R.id.num, R.drawable.datino).setText(R.id.num,item.getNumber()).setTextColor(R.id.num,0xFF000000);
        }else{
            holder.setBackgroundResource(R.id.num, R.drawable.datiyes).setText(R.id.num,item.getNumber()).setTextColor(R.id.num,0xFFFFFFFF);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.torvero.lzzs.DAAN_MYBROADCAST");
                intent.putExtra("msg", item.getNumber());
                intent.putExtra("page", item.getNumber());
                intent.putExtra("daan", item.getAnswer());//当前答案
                intent.putExtra("tiaozhuan","");
                // The broadcast is sent before finish(), and the cast that follows requires the
                // context to be an Activity.
                context.sendBroadcast(intent);
                ((Activity)context).finish();

            }
        });

    }

    @Override
    protected int getItemViewLayoutId(int position, AnswersBean item) {
            return R.layout.item_b6_datika_adapter;
    }


}
