/*
 * Drives an answer sheet in an expandable list. Each group is an EnglishPaperBean question that
 * shows its number and HTML content, and its children are the option beans from getAllBeanList.
 * Tapping an option marks the question selected and sends the DAAN_MYBROADCAST intent with the
 * page, question number and option id. It then clears the other options' status in that group and
 * redraws, so the tapped one is highlighted. Colours follow the static BaseActivity.isDay flag
 * each time a row is bound.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.EnglishPaperBean;

import java.util.List;

public class EngEXAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<EnglishPaperBean> list;
    /**
     * page goes out in every broadcast and, once all questions are selected, as tiaozhuan too;
     * when theTopic equals "3", each group's content text is hidden.
     */
    private String page,theTopic;
    /**
     * Holds the group of the last tapped option; the click handler sets it right before reset()
     * reads it.
     */
    private int index;

    public List<EnglishPaperBean> getList() {
        return list;
    }

    public EngEXAdapter(List<EnglishPaperBean> list, Context context, String page,String theTopic) {
        super();
        this.context = context;
        this.list = list;
        this.page = page;
        this.theTopic = theTopic;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getAllBeanList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getAllBeanList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they are not stable across list changes, and this reports false
     * to match.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder1 holder1;
        // The holder rides on the view's tag, so a recycled row skips inflating and binding.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_b17_fu, null);
            holder1 = new ViewHolder1(convertView);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }
        // The colours are set again on every bind, so a change to BaseActivity.isDay shows on the
        // next redraw.
        if (BaseActivity.isDay){
            holder1.tihao.setTextColor(context.getResources().getColor(R.color.hintcolor_day));
            holder1.biaoti.setTextColor(context.getResources().getColor(R.color.textcolor_day));
        }else {holder1.tihao.setTextColor(context.getResources().getColor(R.color.hintcolor_night));
            holder1.biaoti.setTextColor(context.getResources().getColor(R.color.textcolor_night));
        }
        holder1.tihao.setText("题号"+list.get(groupPosition).getNumber());
        // Visibility is set in both branches because a recycled header may still carry the other
        // state.
        if (theTopic.equals("3")){
            holder1.biaoti.setVisibility(View.GONE);
        }else {
            holder1.biaoti.setVisibility(View.VISIBLE);
            holder1.biaoti.setText(Html.fromHtml(list.get(groupPosition).getContent()));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_b17_zi, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A selected option gets the highlight background with white text, whatever the day/night
        // mode; other options take the day or night style.
        if (list.get(groupPosition).getAllBeanList().get(childPosition).isStatus() ){
            holder.item.setBackgroundResource(R.drawable.bg_15px_white1);
            holder.item_name.setTextColor(Color.WHITE);
        }else {
            if (BaseActivity.isDay){
                holder.item.setBackgroundResource(R.drawable.bg_15px_day);
                holder.item_name.setTextColor(context.getResources().getColor(R.color.textcolor_day));
            }else {
                holder.item.setBackgroundResource(R.drawable.bg_15px_night);
                holder.item_name.setTextColor(context.getResources().getColor(R.color.textcolor_night));
            }

        }
        // A new listener is attached on each bind, capturing this row's group and child positions.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is marked before isAllsect() runs, so the current question counts. For
                // example, with 3 questions and 2 already selected, tapping in the third sends
                // tiaozhuan=page.
                list.get(groupPosition).setIsselect(true);
                Intent it = new Intent("com.torvero.lzzs.DAAN_MYBROADCAST");
                it.putExtra("page", page);
                it.putExtra("timu", list.get(groupPosition).getAllBeanList().get(childPosition).getNumber());
                it.putExtra("daan", list.get(groupPosition).getAllBeanList().get(childPosition).getId());
                it.putExtra("msg", "");
                Log.e("onClicklist: ",""+list.size());
                if (isAllsect()){
                    it.putExtra("tiaozhuan",page);
                }else {
                    it.putExtra("tiaozhuan","");
                }
                context.sendBroadcast(it);
                // index must be set before reset(), since reset() clears the options of group
                // index.
                index = groupPosition;
                reset();
                // Setting the status after reset() leaves exactly this option highlighted within
                // its group; notifyDataSetChanged then rebinds the rows.
                list.get(groupPosition).getAllBeanList().get(childPosition).setStatus(true);
                EngEXAdapter.this.notifyDataSetChanged();
            }
        });
        holder.item_name.setText(list.get(groupPosition).getAllBeanList().get(childPosition).getId() + "." + "  " + list.get(groupPosition).getAllBeanList().get(childPosition).getTitle());
        return convertView;
    }

    /**
     * Returns false at the first group whose isselect() is false, and true for an empty list
     * because the loop never runs.
     */
    private boolean isAllsect() {
        boolean flag=true;
        for (int i=0;i<list.size();i++){
            if (!list.get(i).isselect()){
                flag= false;
                break;
            }
        }
        return flag;
    }

    /**
     * Sets status to false on every option in group index; on IndexOutOfBoundsException, the catch
     * clears the option at the same j in group index-1 instead.
     */
    private void reset(){
        for (int i = 0; i<list.size();i++){
            for (int j = 0 ; j<list.get(index).getAllBeanList().size();j++){
                try {
                    list.get(index).getAllBeanList().get(j).setStatus(false);
                }catch (IndexOutOfBoundsException e){
                    list.get(index-1).getAllBeanList().get(j).setStatus(false);
                }
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder1 {
        @Bind(R.id.tihao)
        TextView tihao;
        @Bind(R.id.biaoti)
        TextView biaoti;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }

    }

    class ViewHolder {
        @Bind(R.id.item_name)
        TextView item_name;
        @Bind(R.id.item)
        LinearLayout item;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
