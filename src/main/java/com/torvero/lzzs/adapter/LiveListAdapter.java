/*
 * Binds a list of live-session beans to list rows, filling each row from the bean's type code,
 * trial time, counts, title and image. getView reuses a recycled row through the Indicator holder
 * kept as the view's tag. It then clears the per-row state, applies the visibility and text for
 * the bean's type, and calls setTime, which writes a countdown or elapsed-time label into the same
 * holder. Every field is read from the bean at the given position, so the list must not change
 * size between getCount and getView.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.LiveList;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {
    Context context;

    /**
     * May be null, which getCount reports as zero rows; getView reads it with no null check, and
     * the list only asks for views when the count is positive.
     */
    private final List<LiveList.LiveBean> lists;

    public LiveListAdapter(Context context, List<LiveList.LiveBean> lists) {
        this.context=context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the bean; a caller that wants the bean
        // must index the list itself.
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
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are cached in a new Indicator tag; later reuse then skips findViewById.
        if(convertView==null){
            indicator = new Indicator();
            view = View.inflate(context, R.layout.item_class_live_adapter,null);
            indicator.yuyue=(TextView) view.findViewById(R.id.yuyue);
            indicator.watch_number=(TextView) view.findViewById(R.id.watch_number);
            indicator.one_content=(TextView) view.findViewById(R.id.one_content);
            indicator.tv_info=(TextView) view.findViewById(R.id.tv_info);
            indicator.one_time=(TextView)view.findViewById(R.id.one_time);
            indicator.emoji_img=(ImageView)view.findViewById(R.id.emoji_img);
            indicator.tv_look = (ImageView) view.findViewById(R.id.tag_look);
            view.setTag(indicator);
        }else{
            view=convertView;
            indicator=(Indicator) view.getTag();
        }
        // A recycled row keeps whatever the previous bean set, so the trial badge and the time
        // label are cleared first; one_time stays empty whenever setTime writes nothing.
        indicator.tv_look.setVisibility(View.GONE);
        indicator.one_time.setText("");
        // Any type other than "1" shows the yuyue label and hides the count, and type "1" does the
        // opposite and shows the watch count. Every branch shows the trial badge when the trial
        // time parses above zero; a non-numeric trial time or a null type throws.
        if (!lists.get(position).getType().equals("1")){
            if (Integer.valueOf(lists.get(position).getTrialtime())>0){
                indicator.tv_look.setVisibility(View.VISIBLE);
            }
            indicator.yuyue.setVisibility(View.VISIBLE);
            indicator.watch_number.setVisibility(View.GONE);
        }else {
            if (Integer.valueOf(lists.get(position).getTrialtime())>0){
                indicator.tv_look.setVisibility(View.VISIBLE);
            }
            indicator.yuyue.setVisibility(View.GONE);
            indicator.watch_number.setVisibility(View.VISIBLE);
            indicator.watch_number.setText(lists.get(position).getWatchNum()+"人观看");
        }
        // Type "2" keeps the yuyue label shown above, sets its text and shows the time left until
        // the bean's time field.
        if (lists.get(position).getType().equals("2")){
            if (Integer.valueOf(lists.get(position).getTrialtime())>0){
                indicator.tv_look.setVisibility(View.VISIBLE);
            }
            indicator.yuyue.setText("预约");
            setTime(lists.get(position),indicator,"剩余");
        }
        // Type "3" overrides the earlier branch: the label is hidden and the count slot shows the
        // user count, followed by a countdown.
        if (lists.get(position).getType().equals("3")){
            if (Integer.valueOf(lists.get(position).getTrialtime())>0){
                indicator.tv_look.setVisibility(View.VISIBLE);
            }
            indicator.yuyue.setVisibility(View.GONE);
            indicator.watch_number.setVisibility(View.VISIBLE);
            indicator.watch_number.setText(lists.get(position).getUser_num()+"人预约");
            setTime(lists.get(position),indicator,"剩余");

        }
        if (lists.get(position).getType().equals("4"))
        {
            if (Integer.valueOf(lists.get(position).getTrialtime())>0){
                indicator.tv_look.setVisibility(View.VISIBLE);
            }
            indicator.yuyue.setText("回放");
        }

        // Type "1" counts forward from the start time instead; a start 2 hours 5 minutes ago gives
        // "开播2小时5分钟".
        if (lists.get(position).getType().equals("1")) {
            setTime(lists.get(position),indicator,"开播");

        }


        // The bean's image path is appended to a fixed host prefix, and the placeholder shows
        // until the image loads.
        Glide.with(context).load("http://media.example:8082"+lists.get(position).getUrl()).asBitmap().placeholder(R.mipmap.zw_video).into(indicator.emoji_img);
        indicator.one_content.setText(lists.get(position).getTitle());
        indicator.tv_info.setText(lists.get(position).getPathinfo());
        return view;
    }

    /**
     * Holder for one row's child views, stored as the row's tag.
     */
    public class Indicator{
        TextView yuyue;
        TextView watch_number;
        TextView one_content;
        TextView tv_info;
        TextView one_time;
        ImageView emoji_img;
        ImageView tv_look;
    }

    /**
     * Does nothing when the field read is null or empty: getTime for "剩余", getStart_time for
     * every other prefix. Both timestamps are in seconds and are scaled to milliseconds.
     */
    private void setTime(LiveList.LiveBean bean, Indicator indicator, String str) {
        // Picks the same field that the branches below parse, so the null check guards the value
        // that actually gets parsed.
        String raw = str.equals("剩余") ? bean.getTime() : bean.getStart_time();
        if (raw != null && !raw.equals("")) {
            Long yutime1;
            if (!str.equals("剩余")) {
                yutime1 = Long.parseLong(bean.getStart_time()) * 1000;
            } else {
                yutime1 = Long.parseLong(bean.getTime()) * 1000;
            }
            Long date = System.currentTimeMillis();
            long diff;
            // With "剩余" the gap is target minus now, a countdown; with any other prefix it is now
            // minus start, elapsed time. In either case only a positive gap produces a duration
            // label.
            if (str.equals("剩余")) {
                diff = yutime1 - date;
            } else {
                diff = date - yutime1;
            }

            if (diff > 0) {
                // Splits the milliseconds into whole days, hours and minutes and drops seconds:
                // 90,061,000 ms gives day 1, the 3,661,000 left give hour 1, and the 61,000 left
                // give mi 1, so the label is "剩余1天1小时1分钟".
                long day = diff / (24 * 60 * 60 * 1000);// 天
                diff = diff - (day * 24 * 60 * 60 * 1000);
                long hour = diff / (60 * 60 * 1000);// 小时
                diff = diff - (hour * 60 * 60 * 1000);
                long mi = diff / (60 * 1000);// 分
                // Leading zero units are left out: days appear only when nonzero, hours when
                // nonzero or when days are shown, and minutes always.
                if (day == 0 && hour != 0) {
                    indicator.one_time.setText(str + hour + "小时" + mi + "分钟");
                } else if (day != 0) {
                    indicator.one_time.setText(str + day + "天" + hour + "小时" + mi + "分钟");
                } else if (day == 0 && hour == 0) {
                    indicator.one_time.setText(str + mi + "分钟");
                }
            } else {
                // A countdown that has passed gets a fixed text; a start time in the future leaves
                // the label empty for other prefixes.
                if (str.equals("剩余")) {
                    indicator.one_time.setText("剩余00:00:00开播");
                }
            }
        }
    }
}
