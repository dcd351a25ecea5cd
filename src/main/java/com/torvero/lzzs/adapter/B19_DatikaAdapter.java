/*
 * Renders one answer option per row in four modes chosen by code. Modes 1 and 2 show text or image
 * options the user can pick. Modes 3 and 4 show text or image options for review, colored by
 * whether each is correct (isAnswer) and whether it was chosen (isSelfanswer). In modes 1 and 2 a
 * click broadcasts the chosen option, clears the status flag on every item, sets it on the clicked
 * one and rebinds, so afterwards only that option reads as selected. Text titles go through
 * Html.fromHtml with MImageGetter, which fills in inline images after Glide loads them.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class B19_DatikaAdapter extends SuperBaseDragAdapter<AllBean> {
    private Context context;

    /**
     * The list given to the constructor; reset() walks it to clear every status flag.
     */
    private List<AllBean> data;
    /**
     * Picks the mode in convert and the layout in getItemViewLayoutId; values other than 1 to 4
     * get no styling, no click and the second layout.
     */
    private int code;
    /**
     * Sent back as both the page and tiaozhuan extras when an option is clicked.
     */
    private String page;

    public B19_DatikaAdapter(Context context, List<AllBean> data, int code, String page) {
        super(context, data);
        this.data = data;
        this.code = code;
        this.page = page;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AllBean item, int i) {
        TextView mtv = ((TextView) holder.getView(R.id.item_name));
        switch (code) {
            case 1://题目答案九宫格
                // status marks the option the user picked in this list: white1 background with
                // opaque white text; unpicked rows follow the day or night flag.
                if (item.isStatus()) {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_white1).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else {
                    if(BaseActivity.isDay){
                        holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_day).setTextColor(R.id.item_name, context.getResources().getColor(R.color.textcolor_day));
                    }else{
                        holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_night).setTextColor(R.id.item_name, context.getResources().getColor(R.color.textcolor_night));
                    }
                }

                // Turns p tags into span tags so Html.fromHtml adds no paragraph breaks, e.g.
                // "<p>x</p>" becomes "<span>x</span>". The id is then prefixed, giving "A.
                // <span>x</span>" for id A.
                String s=item.getTitle().replace("p>","span>");
                mtv.setText(Html.fromHtml(item.getId()+".  "+s,new MImageGetter(mtv,context),null));
                break;
            case 2://图片答案九宫格
                if (item.isStatus()) {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.yes_select).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else {
                    if(BaseActivity.isDay){
                        holder.setBackgroundResource(R.id.item_name, R.drawable.no_select_day).setTextColor(R.id.item_name, context.getResources().getColor(R.color.textcolor_day));
                    }else{
                        holder.setBackgroundResource(R.id.item_name, R.drawable.no_select_night).setTextColor(R.id.item_name, context.getResources().getColor(R.color.textcolor_night));
                    }

                }

                holder.setText(R.id.item_name, item.getId());
                // The title is used as a file name appended to the uploads base URL; the zw_video
                // image shows until Glide finishes.
                Glide.with(context).load("http://media.example:8082/Uploads/" + item.getTitle()).asBitmap().placeholder(R.mipmap.zw_video).into((ImageView) holder.getView(R.id.image));
                break;
            case 3://题目判断题
                // isAnswer is tested first, so a correct option is green whether or not it was
                // chosen; a chosen wrong option is red; every other option takes the day or night
                // neutral style.
                if (item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_green).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else if (item.isSelfanswer()) {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_red).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else if (item.isSelfanswer() && item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_green).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else {
                    if(BaseActivity.isDay){
                        holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_day).setTextColor(R.id.item_name, context.getResources().getColor(R.color.textcolor_day));
                    }else{
                        holder.setBackgroundResource(R.id.item, R.drawable.bg_15px_night).setTextColor(R.id.item_name, context.getResources().getColor(R.color.textcolor_night));
                    }
                }

                String s1=item.getTitle().replace("p>","span>");
                mtv.setText(Html.fromHtml(item.getId()+".  "+s1,new MImageGetter(mtv,context),null));
                break;
            case 4://答案九宫格图片
                // A chosen option that is not correct shows yes_select_red; a correct option, chosen
                // or not, shows no_select_lv.
                if (item.isSelfanswer() && !item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.yes_select_red).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else if (item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.no_select_lv).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else if (item.isSelfanswer() && item.isAnswer()) {
                    holder.setBackgroundResource(R.id.item_name, R.drawable.no_select_lv).setTextColor(R.id.item_name, 0xFFFFFFFF);
                } else {
                    if(BaseActivity.isDay){
                        holder.setBackgroundResource(R.id.item_name, R.drawable.no_select_day).setTextColor(R.id.item_name, context.getResources().getColor(R.color.textcolor_day));
                    }else{
                        holder.setBackgroundResource(R.id.item_name, R.drawable.no_select_night).setTextColor(R.id.item_name, context.getResources().getColor(R.color.textcolor_night));
                    }

                }
                holder.setText(R.id.item_name, item.getId());
                Glide.with(context).load("http://media.example:8082/Uploads/" + item.getTitle()).asBitmap().placeholder(R.mipmap.zw_video).into((ImageView) holder.getView(R.id.image));
                break;
            default:
                break;
        }

        // Only the selectable modes get a click listener; review modes 3 and 4 do not respond to
        // taps.
        if ((code == 1) || (code == 2)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares its action with B19_EnglishDatiAdapter and B6_DatikaAdapter, so one
                    // receiver hears every answer pick; this adapter also adds timu and tiaozhuan.
                    Intent intent = new Intent("com.torvero.lzzs.DAAN_MYBROADCAST");
                    intent.putExtra("page", page);
                    intent.putExtra("daan", item.getId());//当前答案
                    intent.putExtra("msg", "");
                    intent.putExtra("timu", item.getNumber());//题目顺序号
                    intent.putExtra("tiaozhuan", page);//当前页面跳转

                    context.sendBroadcast(intent);

                    // reset must run before setStatus(true), or the clicked option would be
                    // cleared with the rest; notifyDataSetChanged then rebinds every row so the
                    // old highlight goes away.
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

    /**
     * Returns the constructor's list itself, so callers see the status flags left by clicks.
     */
    public List<AllBean> getData() {
        return data;
    }

    final String html = "下面是第一张图片了 <img src='https://ss3.baidu.com/-fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D200/sign=1870ec20a96eddc439e7b3fb09dab6a2/dbb44aed2e738bd4a59870f4a58b87d6267ff9be.jpg'/>这也是第二张图片<img src='https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D200/sign=9d3833093f292df588c3ab158c305ce2/d788d43f8794a4c274c8110d0bf41bd5ad6e3928.jpg'/>最后一张<img src = 'http://f.hiphotos.baidu.com/image/h%3D200/sign=3d746172a4efce1bf52bcfca9f50f3e8/bba1cd11728b47101489df48c0cec3fdfd03238b.jpg'/>";


    private String descString() {
        String desc_p = " <font color=\"#f8e81c\" size=\"24\" bgcolor=\"#f6a623\" >经典</font>您消耗的总热量约等于4杯<img src='2130903151'/>+5只<img src='2130903151'/>+10个<img src='2130903151'/>";
        return desc_p;
    }

    /**
     * Html.ImageGetter that hands back a blank drawable at once and swaps in the Glide-loaded
     * bitmap when it arrives, then re-sets the container's text so it redraws.
     */
    public class MImageGetter implements Html.ImageGetter {
        Context c;
        TextView container;

        /***
         * 构造函数，用于获取TextView
         *
         *
         * @param t
         * @param c
         */
        public MImageGetter(TextView t, Context c) {
            this.c = c;
            this.container = t;
        }

        @Override
        public Drawable getDrawable(String source) {
            // A LevelListDrawable starts at level 0 with no levels and empty bounds, so it takes
            // no space until level 1 is added after loading.
            final LevelListDrawable drawable = new LevelListDrawable();
            // The load is asynchronous; getDrawable returns before it finishes, because
            // Html.fromHtml needs a drawable right away.
            Glide.with(c)
                    .load(source)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // A null bitmap leaves the drawable empty and the text unchanged.
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                drawable.addLevel(1, 1, bitmapDrawable);
                                // The image is drawn at twice its pixel size, e.g. a 100x40 bitmap
                                // gets bounds 0,0,200,80.
                                drawable.setBounds(0, 0, resource.getWidth()*2, resource.getHeight()*2);
                                drawable.setLevel(1);

                                // re-set the text so the TextView lays out the loaded image
                                container.invalidate();
                                // Setting the already spanned text again does not re-parse HTML,
                                // so no new image load starts.
                                container.setText(container.getText());
                            }
                        }
                    });
            return drawable;
        }
    }
}
