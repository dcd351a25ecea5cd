/*
 * Turns raw touches on the message views of a chat row into click and long-click callbacks.
 * ACTION_DOWN posts a runnable for 800 ms later; if by then the finger is neither lifted nor moved
 * past TOUCH_SLOP, the row flashes selected and onLongClickEvent fires. ACTION_UP fires
 * onClickEvent unless a long press already cleared mLongPressRunnable. All listeners from one
 * instance share the same counter, flags and handler, so one touch sequence on any view affects
 * the others.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.torvero.android.yst.ui.chat.adapter.ChatAdapter;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.Lg;

public class TouchToLongClick {
	Context context;
	public TouchToLongClick(Context context,ITouchCallback callback){
		this.context = context;
		this.callback = callback;
	}
	
	public interface ITouchCallback{
		public void onClickEvent(ChatAdapter.AdaWrap vAdaWrap,View rootView,ChatMsgBean bean,int position);
		public void onLongClickEvent(ChatAdapter.AdaWrap vAdaWrap,View rootView,ChatMsgBean bean,int position);
	}
	ITouchCallback callback;

	
	
	
	/**
	 * A separate listener is installed on each of the ten views, all bound to the same bean and
	 * position.
	 */
	public void setLongClickEvent(ChatAdapter.AdaWrap vAdaWrap,ChatMsgBean bean, int position){
		vAdaWrap.yst_txt_left.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_txt_right.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_img_left_1.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_img_right.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_contain_left.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_contain_right.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_iv_img_left.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_iv_img_right.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_video_play_left.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
		vAdaWrap.yst_video_play_right.setOnTouchListener(getOnTouchListener(vAdaWrap,bean,position));
	}
	
	private View.OnTouchListener getOnTouchListener(final ChatAdapter.AdaWrap vAdaWrap ,
			final ChatMsgBean info,final int position){
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastMotionX = x;
					mLastMotionY = y;
					// Each press adds a pending runnable. Two quick presses give mCounter 2, the
					// first runnable drops it to 1 and does nothing, and only the last one checks
					// the flags.
					mCounter++;
					isReleased = false;
					isMoved = false;
					postDelayed(getRunable(vAdaWrap,info,v,position,event), 800);
					break;
				case MotionEvent.ACTION_CANCEL: // 滚动时，会挑起这种
					isReleased = true;
					break;
				case MotionEvent.ACTION_UP:
					getUpEvent(vAdaWrap,info,v,position);
					isReleased = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (isMoved) {
					} else if (Math.abs(mLastMotionX - x) > TOUCH_SLOP
							|| Math.abs(mLastMotionY - y) > TOUCH_SLOP) {
						isMoved = true;
					}
					break;
				}
				
				// Returning true consumes every event, so the views' own click handling never
				// runs.
				return true;
			}
		};
	}
	private Handler hander;

	/**
	 * The handler is created on first use on the touch thread and reused.
	 */
	protected void postDelayed(Runnable in, int time) {
		if (hander == null)hander = new Handler();
		hander.postDelayed(in, time);
	}
	
	protected void removeCallbacks(){
		if (mLongPressRunnable != null) {
			hander.removeCallbacks(mLongPressRunnable);
			mLongPressRunnable = null;
		}
	}
	
	protected Runnable getRunable(final ChatAdapter.AdaWrap vAdaWrap ,
			final ChatMsgBean info,final View v,final int position,final MotionEvent event) {
		// The field always points at the most recent runnable; earlier ones still run, but only
		// the one that brings mCounter to 0 acts.
		mLongPressRunnable = new Runnable() {
			@Override
			public void run() {
		        mCounter--;
		        // An up or cancel sets isReleased, so a runnable firing after release only clears
		        // mLongPressRunnable.
		        if(mCounter<=0&&!isReleased&&!isMoved){
					showBgColorTmp(vAdaWrap.yst_layout_left);
					showBgColorTmp(vAdaWrap.yst_layout_right);
					performLongClick(vAdaWrap,info,v,position,event,true);
		        	removeCallbacks();
		        }else if(mCounter<=0)	removeCallbacks();
			}
		};
		return mLongPressRunnable;
	}
	
	protected void performLongClick(ChatAdapter.AdaWrap vAdaWrap,ChatMsgBean info, View v, int position,MotionEvent event,boolean longClick) {
			  callback.onLongClickEvent(vAdaWrap,v,info, position);
	}
	
	/**
	 * Marks the view selected for 300 ms as feedback.
	 */
	private void showBgColorTmp(final View view){
		view.setSelected(true);
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				view.setSelected(false);
			}
		}, 300);
	}
	

	/**
	 * A long press nulls mLongPressRunnable, so the up that ends it is not also a click. A moved
	 * touch still clicks, since isMoved is not checked here.
	 */
	protected boolean getUpEvent(ChatAdapter.AdaWrap vAdaWrap,ChatMsgBean info, View v, int position) {
		if (mLongPressRunnable != null) {
			callback.onClickEvent(vAdaWrap,v,info,position);
		}
		return true;
	}
	private int mLastMotionX, mLastMotionY;
	private Runnable mLongPressRunnable;
	private int mCounter;
	/**
	 * Distance in pixels, since MotionEvent coordinates are in pixels.
	 */
	private final static int TOUCH_SLOP = 20;
	private boolean isMoved;
	private boolean isReleased;
		
	private void debug(String msg){
		Lg.debug(msg);
	}
}
