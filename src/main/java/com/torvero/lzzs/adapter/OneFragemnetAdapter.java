/*
 * Binds category rows, each holding a name and a sub-list of courses, and shows the first two
 * courses side by side in the item1 and item2 slots. For each filled slot, convert loads the
 * cover, sets the tag badge, the price or free text, the title and the counts. It also attaches a
 * click that opens the player for that course's id. The last row of the list additionally shows
 * view1.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.CourseBean1;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class OneFragemnetAdapter extends SuperBaseDragAdapter<CourseBean1.ListBean> {

    /**
     * The same list that is handed to the base class; here it is used only to find the last
     * position.
     */
    private List<CourseBean1.ListBean> data;
    private int code;
    private Context context;

    public OneFragemnetAdapter(Context context, List<CourseBean1.ListBean> data, int code) {
        super(context, data);
        this.data = data;
        this.code = code;
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int i, CourseBean1.ListBean bean) {
        return R.layout.item_one_adapter;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CourseBean1.ListBean item, final int position) {

        ImageView view = (ImageView) holder.getView(R.id.emoji_img);
        ImageView view1 = (ImageView) holder.getView(R.id.emoji_img1);

        // One course hides item2 and shows item3, and two courses show item2 and hide item3. Any
        // other size leaves both visibilities as a recycled holder last set them.
        if (item.getItem().size() == 1) {
            holder.setVisible(R.id.item2, false);
            holder.setVisible(R.id.item3, true);
        } else if (item.getItem().size() == 2) {
            holder.setVisible(R.id.item2, true);
            holder.setVisible(R.id.item3, false);
        }

        // An empty sub-list leaves the first slot's views unbound.
        if (item.getItem().size() > 0) {
            Glide.with(context).load("http://media.example:8082" + item.getItem().get(0).getPicture()).asBitmap().placeholder(R.mipmap.zw_video).into(view);


            // 1是新品  2是热销
            if (item.getItem().get(0).getTag().equals("1")) {
                holder.setVisible(R.id.tag, true).setImageResource(R.id.tag, R.mipmap.a1_new);
            } else if (item.getItem().get(0).getTag().equals("2")) {
                holder.setVisible(R.id.tag, true).setImageResource(R.id.tag, R.mipmap.a1_hot);
            } else {
                holder.setVisible(R.id.tag, false);
            }

            // An isFree of "1" hides the price icon and shows the free text; any other value shows
            // the old price. A null tag or a null isFree throws.
            if (item.getItem().get(0).getIsFree().equals("1")){
                holder.setVisible(R.id.one_price_image, false);
                holder.setText(R.id.one_price, "免费");
            }else {
                holder.setVisible(R.id.one_price_image, true);
                holder.setText(R.id.one_price, item.getItem().get(0).getOldPrice() + "");
            }

            // class_name gets the row's name here, and the second slot sets it again to the same
            // value.
            holder.setText(R.id.one_content, item.getItem().get(0).getTitle())
                    .setText(R.id.class_name, item.getName())
                    .setText(R.id.play_title1, item.getItem().get(0).getPathinfo())
                    .setText(R.id.one_num, item.getItem().get(0).getClasses() + "课时")
                    .setText(R.id.play_num, item.getItem().get(0).getAllHits() + "次点播");

            // The listener captures the final item and reads the course at index 0 when the click
            // happens.
            holder.getView(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIController.toA6_PalyActivity(context, item.getItem().get(0).getId(),null,"");
                }
            });

        }

        // The second slot mirrors the first, using index 1 and its own view ids; with a single
        // course these views stay unbound.
        if (item.getItem().size() > 1) {
            Glide.with(context).load("http://media.example:8082" + item.getItem().get(1).getPicture()).asBitmap().placeholder(R.mipmap.zw_video).into(view1);

            if (item.getItem().get(1).getTag().equals("1")) {
                holder.setVisible(R.id.tag1, true).setImageResource(R.id.tag1, R.mipmap.a1_new);
            } else if (item.getItem().get(1).getTag().equals("2")) {
                holder.setVisible(R.id.tag1, true).setImageResource(R.id.tag1, R.mipmap.a1_hot);
            } else {
                holder.setVisible(R.id.tag1, false);
            }

            if (item.getItem().get(1).getIsFree().equals("1")){
                holder.setVisible(R.id.one_price_image2, false);
                holder.setText(R.id.one_price1, "免费");
            }else {
                holder.setVisible(R.id.one_price_image2, true);
                holder.setText(R.id.one_price1, item.getItem().get(1).getOldPrice() + "");
            }
            holder.setText(R.id.one_content1, item.getItem().get(1).getTitle())
                    .setText(R.id.class_name, item.getName())
                    .setText(R.id.play_title2, item.getItem().get(1).getPathinfo())
                    .setText(R.id.one_num1, item.getItem().get(1).getClasses() + "课时")
                    .setText(R.id.play_num1, item.getItem().get(1).getAllHits() + "次点播");

            holder.getView(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIController.toA6_PalyActivity(context, item.getItem().get(1).getId(),null,"");
                }
            });
        }

        // view1 appears only under the final row, such as position 4 of a 5-row list; every other
        // row hides it, which resets recycled holders.
        if (position == data.size() - 1) {
            holder.setVisible(R.id.view1, true);
        } else {
            holder.setVisible(R.id.view1, false);
        }
    }
}
