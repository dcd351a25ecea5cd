/*
 * Lists WorkReplyBean replies with their content and date, recycling rows through the same AdaWrap
 * view-holder scheme as WorkListAdapter. Tapping a row records that reply as read through
 * Faq_work_replyDao.
 */
package com.torvero.android.yst.ui.help_work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvero.yst.dao.Faq_work_replyDao;
import com.torvero.yst.dao.beans.WorkReplyBean;
import com.torvero.yst.utils.ResUtils;

import java.util.List;

public class WorkListChildAdapter extends BaseAdapter{

	Context context;
	List<WorkReplyBean> mList;
	LayoutInflater mInflater;
	public WorkListChildAdapter(Context context,List<WorkReplyBean> mList){
		this.context=context;
		this.mList=mList;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public WorkReplyBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int posiotion, View convertView, ViewGroup parent) {
		AdaWrap wrap;
		if(convertView==null){
			convertView = mInflater.inflate(ResUtils.getLayoutId(context, "yst_activity_work_list_child_item"), null);
			wrap=new AdaWrap();
			wrap.initView(convertView);
			convertView.setTag(wrap);
		}else{
			wrap=(AdaWrap) convertView.getTag();
		}
		// Both steps run for every position, because a recycled row still holds the last item's
		// text and listener.
		initView(wrap, posiotion);
		initEvent(wrap, posiotion);
		return convertView;
	}
	private void initView(AdaWrap wrap, int posiotion) {
		final WorkReplyBean mInfo = getItem(posiotion);
		wrap.content.setText(mInfo.content);
		// ctime is shown as given, with no date formatting.
		wrap.txt_date.setText(mInfo.ctime);
	}
		
	private void initEvent(AdaWrap wrap, int posiotion) {
		final WorkReplyBean info = getItem(posiotion);
		wrap.yst_layout_list_item.setClickable(true);
		wrap.yst_layout_list_item.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The reply's pid together with its id is the key for the read mark.
				Faq_work_replyDao.getInstance(context).setRead(info.pid, info.id);
			}

		});
	}



	public class AdaWrap{
		public View yst_layout_list_item;
		public TextView content;
		public TextView txt_date;
		public void initView(View convertView) {
			// Child views are resolved by resource name through ResUtils, once per inflated row.
			yst_layout_list_item=(View) convertView.findViewById(getId("yst_layout_list_item"));
			content=(TextView) convertView.findViewById(getId("content"));
			txt_date=(TextView) convertView.findViewById(getId("txt_date"));
		}
		public int getId(String resName) {
			return ResUtils.getId(context, resName);
		}
	
	}
}
