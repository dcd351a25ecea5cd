/*
 * Shows WorkListBean entries as rows with a title and a red dot when the entry is flagged new.
 * Tapping a row opens ActivityWorkListChild with that entry's id, title, content and time. getView
 * inflates a row only when no recycled view is given and caches its child views in an AdaWrap tag,
 * then binds the data and click listener for the current position.
 */
package com.torvero.android.yst.ui.help_work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvero.android.yst.ui.help_work.ActivityWorkListChild;
import com.torvero.yst.dao.beans.WorkListBean;
import com.torvero.yst.utils.ResUtils;

import java.util.List;

public class WorkListAdapter extends BaseAdapter{

	Context context;
	List<WorkListBean> mList;
	LayoutInflater mInflater;
	public WorkListAdapter(Context context,List<WorkListBean> mList){
		this.context=context;
		this.mList=mList;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public WorkListBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, not the bean's id field.
		return position;
	}

	@Override
	public View getView(int posiotion, View convertView, ViewGroup parent) {
		AdaWrap wrap;
		if(convertView==null){
			// The layout is looked up by name at runtime; with a null parent, the root's layout
			// params from the XML are not applied.
			convertView = mInflater.inflate(ResUtils.getLayoutId(context, "yst_activity_work_list_item"), null);
			wrap=new AdaWrap();
			wrap.initView(convertView);
			convertView.setTag(wrap);
		}else{
			wrap=(AdaWrap) convertView.getTag();
		}
		// Data and listener are rebound on every call, so a recycled row never keeps the previous
		// item's text, dot or click target.
		initView(wrap, posiotion);
		initEvent(wrap, posiotion);
		return convertView;
	}
	private void initView(AdaWrap wrap, int posiotion) {
		final WorkListBean mInfo = getItem(posiotion);
		wrap.title.setText(mInfo.title);
		// Only the exact string "1" shows the dot; any other value, null included, hides it, which
		// also resets a recycled row.
		if("1".equals(mInfo.vnew)){
			wrap.red_circle.setVisibility(View.VISIBLE);
		}else{
			wrap.red_circle.setVisibility(View.GONE);
		}
	}
		
	private void initEvent(AdaWrap wrap, int posiotion) {
		final WorkListBean mInfo = getItem(posiotion);
		wrap.yst_layout_list_item.setClickable(true);
		wrap.yst_layout_list_item.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context, ActivityWorkListChild.class);
				intent.putExtra("pid", mInfo.id);
				intent.putExtra("title", mInfo.title);
				intent.putExtra("content", mInfo.content);
				// The creation time is sent under the key "date".
				intent.putExtra("date", mInfo.ctime);
				context.startActivity(intent);
			}

		});
	}



	public class AdaWrap{
		public View yst_layout_list_item;
		public TextView title;
		public View red_circle;
		public void initView(View convertView) {
			yst_layout_list_item=(View) convertView.findViewById(getId("yst_layout_list_item"));
			title=(TextView) convertView.findViewById(getId("title"));
				red_circle=(View) convertView.findViewById(getId("red_circle"));
		}
		public int getId(String resName) {
			return ResUtils.getId(context, resName);
		}
	
	}
}
