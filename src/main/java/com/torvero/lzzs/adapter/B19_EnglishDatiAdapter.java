/*
 * Renders answer options for the English paper in the same four code modes as B19_DatikaAdapter,
 * but with fixed light colors instead of the day or night flag. Modes 1 and 2 let the user pick
 * one option: a click broadcasts the page and chosen id, clears every status flag, marks the
 * clicked item and rebinds. Modes 3 and 4 only color options by isAnswer and isSelfanswer. Titles
 * are shown as plain text, with no HTML parsing.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class B19_EnglishDatiAdapter extends SuperBaseDragAdapter<AllBean> {
    private Context context;

    /**
     * The constructor's list; reset() clears status on each of its elements.
     */
    private List<AllBean> data;
    /**
     * Selects the mode as in convert; any other value binds nothing and uses the second layout.
     */
    private int code;
    private String page;

    public B19_EnglishDatiAdapter(Context context, List<AllBean> data, int code, String page) {
        super(context, data);
        this.data = data;
        this.code = code;
        this.page = page;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AllBean item, int i) {
        switch (code) {
            case 1://题目答案九宫格
                // Only the background changes with selection; the text color stays as the layout
                // sets it.
                if (item.isStatus()) {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_white1);
                } else {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_white);
                }
             // Joined with a single dot and no space, e.g. id B and title cat give "B.cat".
             holder.setText(R.id.item_name, item.getId()+"."+item.getTitle());
                break;
            case 2://图片答案九宫格
                if (item.isStatus()) {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.yes_select);
                } else {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.no_select);
                }
                holder.setText(R.id.item_name, item.getId());
               // The title is a path appended to the media base URL; zw_video shows until the
               // image loads.
               Glide.with(context).load("http://media.example:8082/" + item.getTitle()).asBitmap().placeholder(R.mipmap.zw_video).into((ImageView) holder.getView(R.id.image));
                break;
            case 3://题目判断题
                // An option that is both chosen and correct is green here, as in
                // B19_DatikaAdapter.
                if (item.isSelfanswer() && !item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_red).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else if (item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_green).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else if (item.isSelfanswer() && item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_green).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else {
                    // Neither chosen nor correct: white background with opaque black text.
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_white).setTextColor(R.id.item_name, 0xFF000000);
                }
                holder.setText(R.id.item_name, item.getId()+"."+item.getTitle());
                break;
            case 4://答案九宫格图片
                if (item.isSelfanswer() && !item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.yes_select_red).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else if (item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.no_select_lv).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else if (item.isSelfanswer() && item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.no_select_lv).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.no_select).setTextColor(R.id.item_name, 0xFF000000);
                }
                holder.setText(R.id.item_name, item.getId());
                Glide.with(context).load("http://media.example:8082" + item.getTitle()).asBitmap().placeholder(R.mipmap.zw_video).into((ImageView) holder.getView(R.id.image));
                break;

            default:
                break;
        }

        // Only modes 1 and 2 are clickable; review modes bind no listener.
        if ((code == 1) || (code == 2)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike B19_DatikaAdapter, no timu or tiaozhuan extras are added, so a
                    // receiver reading them finds nothing.
                    Intent intent = new Intent("com.torvero.lzzs.DAAN_MYBROADCAST");
                    intent.putExtra("page", page);
                    intent.putExtra("daan", item.getId());//当前答案
                    intent.putExtra("msg", "");
                    context.sendBroadcast(intent);
                    // reset runs before setStatus(true) so the clicked item keeps its flag;
                    // notifyDataSetChanged repaints all rows.
                    reset();
                    item.setStatus(true);
                    notifyDataSetChanged();
                }
            });

        }


    }

    @Override
    protected int getItemViewLayoutId(int position, AllBean item) {
        if ((code == 1) || (code == 3)) {
            return R.layout.item_b19datika_adapter;
        } else {
            return R.layout.item_b19datika2_adapter;
        }
    }

    private void reset() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setStatus(false);
        }
    }
}
