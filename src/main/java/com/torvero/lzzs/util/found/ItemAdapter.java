/*
 * Backs a list view with Item rows, where title items act as non-clickable section headers and the
 * rest as selectable entries. Each row is a plain TextView: getView builds one when no recycled
 * view is passed and reuses it otherwise, then styles it for the row's kind and for the global
 * day/night flag BaseActivity.isDay. isEnabled makes the list ignore clicks on title rows.
 */
package com.torvero.lzzs.util.found;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
    private ArrayList<Item> itemList;
    private Activity activity;

    public ItemAdapter(ArrayList<Item> list, Activity activity) {
        this.itemList = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id follows the position rather than the item
        // if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvItem;
        // Text size and colour are set only when the view is created, so a recycled view keeps the
        // colour chosen for the mode active when it was first built.
        if (convertView == null) {
            tvItem = new TextView(activity);
            tvItem.setTextSize(15);
            if(BaseActivity.isDay){
                tvItem.setTextColor(activity.getResources().getColor(R.color.textcolor_day));
            }else {
                tvItem.setTextColor(activity.getResources().getColor(R.color.textcolor_night));
            }
            tvItem.setGravity(Gravity.CENTER_VERTICAL);
            convertView = tvItem;
            // The tag holds the view itself, so the reuse branch just casts it back.
            convertView.setTag(tvItem);
        } else {
            tvItem = (TextView) convertView.getTag();
        }

        // 分类标题项
        if (itemList.get(position).isTitle()) {
            // Background and padding are reset on every bind because a recycled view may last have
            // shown the other kind of row; titles get 17 px vertical padding, entries 30 px.
            if(BaseActivity.isDay){
                tvItem.setBackgroundColor(activity.getResources().getColor(R.color.background_color));
            }else {
                tvItem.setBackgroundColor(activity.getResources().getColor(R.color.bgcolor_night));
            }
            tvItem.setPadding(36,17,0,17);
        } else {
            if(BaseActivity.isDay){
                tvItem.setBackgroundColor(activity.getResources().getColor(R.color.textbgcolor_day));
            }else {
                tvItem.setBackgroundColor(activity.getResources().getColor(R.color.textbgcolor_night));
            }
            tvItem.setPadding(36,30,0,30);
        }
        tvItem.setText(itemList.get(position).getContent());

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for titles stops the list from treating header rows as clickable or
        // selectable.
        if (itemList.get(position).isTitle()) {
            return false;
        }
        return super.isEnabled(position);
    }

}
