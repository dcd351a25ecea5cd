/*
 * Binds a list of users to rows that show an avatar, a membership badge and a display name,
 * reusing recycled rows through the Indicator tag holder.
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
import com.torvero.lzzs.bean.MyRecommend;

import java.util.List;

public class MyRecommendAdapter extends BaseAdapter {


    Context context;
    /**
     * Read with no null check in getView, which only runs when getCount is positive.
     */
    List<MyRecommend.User> user;

    public MyRecommendAdapter(Context context,List<MyRecommend.User> user) {
        this.context = context;
        this.user=user;

    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return user ==null?0: user.size();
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
        // Inflates the layout and caches its child views only when no recycled row is given.
        if(convertView==null){
            indicator = new Indicator();
            view = View.inflate(context, R.layout.item_for_recommend_list,null);
            indicator.name=(TextView) view.findViewById(R.id.tv_name);
            indicator.header=(ImageView) view.findViewById(R.id.header);
            indicator.level=(ImageView) view.findViewById(R.id.level);
            view.setTag(indicator);
        }else{
            view=convertView;
            indicator=(Indicator) view.getTag();
        }
        // The avatar path is appended to a fixed host prefix, and the same placeholder image
        // covers both loading and failure.
        Glide.with(context).load("http://media.example:8082"+user.get(position).getTheFace()).asBitmap().placeholder(R.mipmap.zw_video).error(R.mipmap.zw_video).into(indicator.header);
        // Viptype "3" loads supper_vip and "2" loads ic_1; any other value uses normal_vip, shown
        // only when isVip is "1". Every branch sets visibility, so a recycled row never keeps the
        // previous user's badge. The constant-first equals tolerates a null viptype, but a null
        // isVip throws.
        if("3".equals(user.get(position).getViptype())){
            indicator.level.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.supper_vip).into( indicator.level);
        }else if("2".equals(user.get(position).getViptype())){
            indicator.level.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.ic_1).into( indicator.level);
        }else{
            Glide.with(context).load(R.mipmap.normal_vip).into( indicator.level);
            if (user.get(position).getIsVip().equals("1")) {
                indicator.level.setVisibility(View.VISIBLE);
            }else {
                indicator.level.setVisibility(View.GONE);
            }
        }
        // Falls back to the phone only when the nickname is null; an empty nickname is still shown
        // as it is.
        if (user.get(position).getNickname() != null) {
            indicator.name.setText(user.get(position).getNickname());
        } else {
            indicator.name.setText(user.get(position).getPhone());
        }

        return view;
    }
    public class Indicator{
        TextView name;
        ImageView header,level;
    }
}
