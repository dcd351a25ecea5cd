package com.torvero.android.yst.ui.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvero.yst.dao.beans.ServiceUserBean;

import java.util.List;

/**
 * 客服列表: 每行客服名字, 下面是在线状态和最后一条消息.
 */
public class ServiceUsersAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServiceUserBean> mList;

    public ServiceUsersAdapter(Context context, List<ServiceUserBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ServiceUserBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ServiceUserBean bean = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.name);
        String status = "1".equals(bean.online) ? "在线" : "离线";
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                bean.lastMsg == null || bean.lastMsg.length() == 0 ? status : status + "  " + bean.lastMsg);
        return convertView;
    }
}
