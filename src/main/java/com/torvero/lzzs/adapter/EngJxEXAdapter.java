/*
 * Shows a question review in an expandable list. Groups are EnglishPaperBean questions, showing
 * the number and HTML content, and children are their option beans. Each option is coloured from
 * its isSelfanswer and isAnswer flags. There is no click handling and no day/night switch; rows
 * only display the state held in the beans.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.EnglishPaperBean;

import java.util.List;

public class EngJxEXAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<EnglishPaperBean> list;
    private String page;
    private int index;

    public EngJxEXAdapter(List<EnglishPaperBean> list, Context context,String page) {
        super();
        this.context = context;
        this.list = list;
        this.page=page;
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
        // Child ids are positions within the group, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
       ViewHolder1 holder1;
        // Same tag-based holder reuse as the group rows, so recycled headers skip inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_b17_fu, null);
            holder1 = new ViewHolder1(convertView);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }
        holder1.tihao.setText("题号"+list.get(groupPosition).getNumber());
        holder1.biaoti.setText(Html.fromHtml(list.get(groupPosition).getContent()));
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

        // A correct own answer is shown green, a wrong own answer red, the right answer green
        if (list.get(groupPosition).getAllBeanList().get(childPosition).isSelfanswer() && list.get(groupPosition).getAllBeanList().get(childPosition).isAnswer()){
            // This branch must come first: a correct own answer would otherwise land in the red
            // branch below.
            holder.item.setBackgroundResource(R.drawable.bg_15px_green);
            holder.item_name.setTextColor(Color.WHITE);
        }else if (list.get(groupPosition).getAllBeanList().get(childPosition).isSelfanswer()){
            holder.item.setBackgroundResource(R.drawable.bg_15px_red);
            holder.item_name.setTextColor(Color.WHITE);
        }else if (list.get(groupPosition).getAllBeanList().get(childPosition).isAnswer()) {
            holder.item.setBackgroundResource(R.drawable.bg_15px_green);
            holder.item_name.setTextColor(Color.WHITE);
        }else {
            // A plain option resets to white with black text, which also clears any colour a
            // recycled row carried.
            holder.item.setBackgroundResource(R.drawable.bg_15px_white);
            holder.item_name.setTextColor(Color.BLACK);
        }
        // The label is "id.title" with no spaces, unlike the answering adapter.
        holder.item_name.setText(list.get(groupPosition).getAllBeanList().get(childPosition).getId() + "." + list.get(groupPosition).getAllBeanList().get(childPosition).getTitle());
        return convertView;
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
