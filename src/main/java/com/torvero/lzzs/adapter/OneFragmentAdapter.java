/*
 * Binds courses to rows, one course per row, each with a cover, a tag badge, a price, counts and a
 * click that opens the player for the course id. The code passed to the constructor decides how
 * lesson and hit counts are laid out and whether an extra view is shown.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class OneFragmentAdapter extends SuperBaseDragAdapter<CourseBean> {

    private List<CourseBean> data;
    private int code;
    private Context context;

    public OneFragmentAdapter(Context context, List<CourseBean> data, int code) {
        super(context, data);
        this.data = data;
        this.code = code;
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int i, CourseBean bean) {
        return R.layout.item_class_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CourseBean item, int position) {
        ImageView view = (ImageView) holder.getView(R.id.emoji_img);
        Glide.with(context).load("http://media.example:8082"+item.getPicture()).asBitmap().placeholder(R.mipmap.zw_video).into(view);

        // 1是新品  2是热销
        if (item.getTag().equals("1")){
            holder.setVisible(R.id.tag, true).setImageResource(R.id.tag, R.mipmap.a1_new);
        }else if (item.getTag().equals("2")){
            holder.setVisible(R.id.tag, true).setImageResource(R.id.tag, R.mipmap.a1_hot);
        }else {
            holder.setVisible(R.id.tag, false);
        }


        // The isfree view is hidden in both branches; the price text is either the free label or
        // the old price after a currency sign.
        if (item.getIsFree().equals("1")){
            holder.setVisible(R.id.isfree, false).setText(R.id.one_price, "免费");
        }else {
            holder.setVisible(R.id.isfree, false).setText(R.id.one_price, "\u00A5" + item.getOldPrice());
        }
        // Codes 1 and 3 put lessons in one_time and hits in one_num. Any other code clears
        // one_time, moves lessons to one_num and puts hits in play_num.
        if (code == 1 || code == 3){
            holder.setText(R.id.one_time, item.getClasses() + "课时").setText(R.id.one_num, "点播"+ item.getAllHits()+"次");
        }else {
            holder.setText(R.id.one_time, "").setText(R.id.one_num, item.getClasses() + "课时").setText(R.id.play_num, item.getAllHits() + "次点播");
        }
        // Only code 3 shows the extra view, and every other code hides it, so recycled rows reset.
        if (code == 3) {
            holder.setVisible(R.id.view, true);
        } else {
            holder.setVisible(R.id.view, false);
        }

        holder.setText(R.id.one_content, item.getTitle());

        // The whole row is clickable, and the listener uses the captured item's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIController.toA6_PalyActivity(context, item.getId(),null,"");
            }
        });
    }
}
