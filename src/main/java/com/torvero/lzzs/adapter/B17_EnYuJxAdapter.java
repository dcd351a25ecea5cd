/*
 * Binds one English paper question per row for an answer-review screen: it colors the labels for
 * day or night mode, shows the correct answer next to the user's own, and fills a nested list with
 * that question's options. Each bind builds a fresh B19_DatikaAdapter in mode 3 for the row's
 * inner SuperRecyclerView. In that mode options are colored by their answer flags and have no
 * click handling. All rows use the activity_yingyujiexi layout.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.EnglishPaperBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.ValidationUtils;
import com.torvero.lzzs.util.customview.view.fullymanager.FullyLinearLayoutManager;

import java.util.List;

public class B17_EnYuJxAdapter extends SuperBaseDragAdapter<EnglishPaperBean> {

    /**
     * Holds only the inner adapter made by the most recent convert call; each bind replaces it.
     */
    private B19_DatikaAdapter b19_datikaAdapter;
    /**
     * Compared against "3" on every bind, so it must not be null.
     */
    private String theTopic;
    private Context context;
    private List<EnglishPaperBean> data;
    public B17_EnYuJxAdapter(Context context, List<EnglishPaperBean> data, String theTopic) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.theTopic = theTopic;
    }

    @Override
    protected void convert(BaseViewHolder holder, EnglishPaperBean item,int i) {
        TextView tv=holder.getView(R.id.tv_daan);
        // BaseActivity.isDay is a static flag read at bind time, so a mode change shows only on
        // rows bound afterwards.
        if(BaseActivity.isDay){
            tv.setTextColor(context.getResources().getColor(R.color.textcolor_day));
            holder
                    .setTextColor(R.id.tihao,context.getResources().getColor(R.color.hintcolor_day))
                    .setTextColor(R.id.biaoti,context.getResources().getColor(R.color.textcolor_day))
                    .setTextColor(R.id.kaodian,context.getResources().getColor(R.color.textcolor_day))
                    .setTextColor(R.id.jiexi,context.getResources().getColor(R.color.textcolor_day));

        }else {
            tv.setTextColor(context.getResources().getColor(R.color.textcolor_night));
            holder.setTextColor(R.id.tihao,context.getResources().getColor(R.color.hintcolor_night))
                    .setTextColor(R.id.biaoti,context.getResources().getColor(R.color.textcolor_night))
                    .setTextColor(R.id.kaodian,context.getResources().getColor(R.color.textcolor_night))
                    .setTextColor(R.id.jiexi,context.getResources().getColor(R.color.textcolor_night));
        }

        // Three messages: the chosen answer matches, nothing was chosen, or a different option was
        // chosen. An empty answer clears tv.
        if(!ValidationUtils.isEmpty(item.getAnswer())){
            // String equality is exact and case-sensitive; a null self-answer fails equals and
            // moves on to the empty check.
            if(item.getAnswer().equals(item.getSelfanswer())){
                tv.setText(Html.fromHtml("正确答案是<font color=\"#5BEC5E\">"+item.getAnswer()+"</font>,你回答<font color=\"#5BEC5E\">正确</font>。"));
            }else if(ValidationUtils.isEmpty(item.getSelfanswer())){
                tv.setText(Html.fromHtml("正确答案是<font color=\"#5BEC5E\">"+item.getAnswer()+"</font>"));
            }else{
                tv.setText(Html.fromHtml("正确答案是<font color=\"#5BEC5E\">"+item.getAnswer()+"</font>,"+"您的答案是<font color=\"#FF5151\">"+item.getSelfanswer()+"</font>。"));
            }
        }else{
            tv.setText("");
        }

        SuperRecyclerView srv = holder.getView(R.id.item_mSrv);
        // Refresh and load-more are off, so the nested list just shows the options with no
        // pull-to-refresh or paging.
        srv.setRefreshEnabled(false);
        srv.setLoadMoreEnabled(false);
        srv.setLayoutManager(new FullyLinearLayoutManager(context));
        // Mode 3 with an empty page colors options by isAnswer and isSelfanswer and uses
        // item_b19datika_adapter. Options get no click listener, since clicks are wired only for
        // modes 1 and 2.
        b19_datikaAdapter = new B19_DatikaAdapter(context,item.getAllBeanList(),3,"");
        srv.setAdapter(b19_datikaAdapter);

        // A topic of "3" hides the title row; any other topic renders the item content as HTML
        // into it.
        if(theTopic.equals("3")){
            holder.setVisible(R.id.biaoti, false);
        }else{
            holder.setVisible(R.id.biaoti, true).setText(R.id.biaoti,Html.fromHtml(item.getContent()));
        }
        // The number label gets the 题号 prefix, e.g. number 5 shows as 题号5.
        holder.setText(R.id.tihao,"题号"+item.getNumber()).setText(R.id.kaodian,item.getExaminationSite()).setText(R.id.jiexi,item.getParsing());
    }

    @Override
    protected int getItemViewLayoutId(int position, EnglishPaperBean item) {
        return R.layout.activity_yingyujiexi;
    }
}
