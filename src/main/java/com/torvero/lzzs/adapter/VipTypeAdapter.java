/*
 * Shows a table of membership benefits: one row per type entry, with its title and an icon for
 * each of three flags (novip, avip, bvip).
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.MyVipBean;

public class VipTypeAdapter extends BaseAdapter {

    Context context;
    MyVipBean list;

    public VipTypeAdapter(Context context, MyVipBean list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null bean gives zero rows, but a bean whose type list is null throws.
        return list == null ? 0 : list.getType().size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        View view;
        // Inflates the layout and caches its views only when no recycled row is given.
        if (convertView == null) {
            indicator = new Indicator();
            view = View.inflate(context, R.layout.item_for_vip, null);
            indicator.name = (TextView) view.findViewById(R.id.name);
            indicator.iv1 = (ImageView) view.findViewById(R.id.iv1);
            indicator.iv2 = (ImageView) view.findViewById(R.id.iv2);
            indicator.iv3 = (ImageView) view.findViewById(R.id.iv3);
            view.setTag(indicator);
        } else {
            view = convertView;
            indicator = (Indicator) view.getTag();
        }
        indicator.name.setText(list.getType().get(position).getTitle());
        // A flag equal to "1" gets the gou image and anything else gets cha. All three icons are
        // set on every call, so a recycled row shows only the current entry. A null flag throws.
        if (list.getType().get(position).getNovip().equals("1")) {
            indicator.iv1.setImageResource(R.mipmap.gou);
        } else {
            indicator.iv1.setImageResource(R.mipmap.cha);
        }
        if (list.getType().get(position).getAvip().equals("1")) {
            indicator.iv2.setImageResource(R.mipmap.gou);
        } else {
            indicator.iv2.setImageResource(R.mipmap.cha);
        }
        if (list.getType().get(position).getBvip().equals("1")) {
            indicator.iv3.setImageResource(R.mipmap.gou);
        } else {
            indicator.iv3.setImageResource(R.mipmap.cha);
        }
        return view;
    }

    /**
     * Cached child views of one row, kept as the row's tag.
     */
    public class Indicator{
        TextView name;
        ImageView iv1, iv2, iv3;
    }
}
