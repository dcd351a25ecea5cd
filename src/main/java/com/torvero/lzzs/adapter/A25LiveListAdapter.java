/*
 * Binds LiveBean rows whose look depends on the type string fixed at construction: "1" for live,
 * "0" for reservations and "2" for replays. With any other type only the title and cover are set.
 * For "1" and "0", setTime writes an elapsed or remaining time into one_time, chosen by the label
 * it is given. The "2" branch hides one_time instead.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.LiveBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;

import java.util.List;

public class A25LiveListAdapter extends SuperBaseDragAdapter<LiveBean> {
    private List<LiveBean> data;
    private Context context;
    /**
     * The constructor replaces this default. A null type would throw at the first equals call in
     * convert.
     */
    private String type ="";
    public A25LiveListAdapter(Context context, List<LiveBean> data, String type) {
        super(context, data);
        this.data = data;
        this.context = context;
        this.type = type;
    }
    @Override
    protected void convert(BaseViewHolder holder, LiveBean item, int position) {

        holder.setText(R.id.one_content,item.getTitle());
        ImageView iv = (ImageView) holder.getView(R.id.emoji_img);
        // Unlike the record adapters, no error image is set, so only the placeholder shows while
        // loading.
        Glide.with(context).load("http://video.example:8082"+ item.getUrl()).asBitmap().placeholder(R.mipmap.zw_video).into(iv);
        // The trial badge tag_look shows only when trialtime parses to a positive int.
        // Integer.valueOf throws on a null or non-numeric value, and the same check recurs in all
        // three branches.
        if (type.equals("1")){
//            直播中
            holder.setVisible(R.id.tag_look,Integer.valueOf(item.getTrialtime())>0);
            holder.getView(R.id.tv_info).setVisibility(View.VISIBLE);
            // kind is hidden only here. Since type never changes for one adapter, every row takes
            // the same branch.
            holder.getView(R.id.kind).setVisibility(View.GONE);
            holder.getView(R.id.watch_number).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_info,item.getPathinfo());
            holder.setText(R.id.watch_number,item.getWatchNum()+"人观看");
            // "开播" makes setTime count upward from start_time.
            setTime(item,holder,"开播");


        }
        if (type.equals("0")){
//            预约中
            holder.setVisible(R.id.tag_look,Integer.valueOf(item.getTrialtime())>0);
            holder.getView(R.id.tv_info).setVisibility(View.VISIBLE);
            // is_buy equal to "0" shows the reservation count. Any other value hides the count and
            // shows the yuyue label reading "预约".
            if (item.getIs_buy().equals("0")){
                holder.getView(R.id.yuyue).setVisibility(View.GONE);
                holder.getView(R.id.watch_number).setVisibility(View.VISIBLE);
                holder.setText(R.id.watch_number,item.getUser_num()+"人预约");
            }else {
                //查看预约
                holder.getView(R.id.watch_number).setVisibility(View.GONE);
                holder.getView(R.id.yuyue).setVisibility(View.VISIBLE);
                holder.setText(R.id.yuyue,"预约");
            }
            holder.setText(R.id.tv_info,item.getPathinfo());
            // "剩余" makes setTime count down to the time field rather than start_time.
            setTime(item,holder,"剩余");


        }
        if (type.equals("2")){
//            回放中
            holder.setVisible(R.id.tag_look,Integer.valueOf(item.getTrialtime())>0);
            holder.getView(R.id.tv_info).setVisibility(View.VISIBLE);
            holder.getView(R.id.watch_number).setVisibility(View.GONE);
            holder.getView(R.id.yuyue).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_info,item.getPathinfo());
            holder.setText(R.id.yuyue,"回放");
            // one_time is only ever hidden in this branch, which holds for every row because type
            // is fixed.
            holder.setVisible(R.id.one_time,false);

        }
    }
    @Override
    protected int getItemViewLayoutId(int position, LiveBean item) {
        return R.layout.item_class_live_adapter;
    }
    /**
     * Timestamps are in seconds and are multiplied by 1000. Nothing is written when the field read
     * is null or empty: time for 剩余, start_time for every other label.
     */
    private void setTime(LiveBean liveBean, BaseViewHolder holder, String content) {
        // Cleared first, so the row stays blank when the chosen field is empty, or when the
        // difference is not positive for any label except "剩余".
        holder.setText(R.id.one_time, "");
        String raw = content.equals("剩余") ? liveBean.getTime() : liveBean.getStart_time();
        if (raw!=null&&!raw.equals("")){
            Long startTime;
            // Parses the same field that raw was read from, in milliseconds.
            if (!content.equals("剩余")){
                startTime = Long.parseLong(liveBean.getStart_time()) * 1000;
            }else {
                startTime = Long.parseLong(liveBean.getTime()) * 1000;
            }

            Long nowTime = System.currentTimeMillis();
            long diff ;
            // Only "开播" measures time since the start. Every other label measures time left until
            // the target.
            if (content.equals("开播")){
                 diff = nowTime - startTime;
            }else {
                 diff = startTime - nowTime;
            }

            if (diff > 0) {
                // Splits diff into whole days, hours and minutes, dropping seconds. For example,
                // 90,061,000 ms gives 1 day, 1 hour and 1 minute. The int constants such as
                // 86,400,000 fit in an int and are widened when combined with a long.
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                // Under one day with a nonzero hour count, the label shows hours and minutes only.
                if (days == 0 && hours != 0) {
                    holder.setText(R.id.one_time, content+hours + "小时" + minutes + "分钟");
                } else if (days != 0) {
                    if (content.equals("开播")){
                        // "开播" folds days into hours, so 1 day 1 hour 1 minute reads "开播25小时1分钟".
                        // Countdowns keep days instead, as in "剩余1天1小时1分钟".
                        holder.setText(R.id.one_time, content  + (days*24+ hours) + "小时" + minutes + "分钟");
                    }else {
                        holder.setText(R.id.one_time, content + days + "天" + hours + "小时" + minutes + "分钟");
                    }
                } else {
                    // Reached when days and hours are both 0, so any diff under 60,000 ms reads
                    // "0分钟".
                    holder.setText(R.id.one_time, content  + minutes + "分钟");
                }
            } else {
                // Once the target has passed, "剩余" shows a fixed zero countdown. "开播" with a
                // future start shows nothing.
                if (content.equals("剩余")){
                    holder.setText(R.id.one_time, "剩余00:00:00开播");
                }
            }
        }
    }
}
