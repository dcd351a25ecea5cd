/*
 * Supplies a list of robot correlation entries to a list widget, showing each entry's getOrignal
 * text in a single TextView row; item ids are simply positions.
 */
package com.torvero.android.yst.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvero.yst.dao.Chat_RobotCorrelationDao;
import com.torvero.yst.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatCorrelationAdapter extends BaseAdapter {

	private List<Chat_RobotCorrelationDao.RobotCorrelation> mData = new ArrayList<Chat_RobotCorrelationDao.RobotCorrelation>();
	LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Keeps the caller's list itself in place of the empty ArrayList from the field initializer,
	 * so a null list makes getCount throw.
	 */
	public ChatCorrelationAdapter(List<Chat_RobotCorrelationDao.RobotCorrelation> data, Context context) {
		mData = data;
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is offered, and without a parent; recycled
		// rows only get new text.
		if (convertView==null) {
			convertView = mInflater.inflate(ResUtils.getLayoutId(mContext,
					"yst_include_chatnew_item_correlation"), null);
		}
		TextView tv = (TextView)convertView.findViewById(ResUtils.getId(mContext,
				"yst_tv_correlation"));
		tv.setText(mData.get(position).getOrignal());
		return convertView;
	}

}
