/*
 * Bottom sheet with one delete action and a cancel, which reports delete to an
 * ICallbackTakephoImg_Del. showPop lazily builds one full-screen MyCustPopWin and then toggles it,
 * so a second call while it is showing closes it. A click on any registered view slides the
 * content down over 500 ms and then closes the window. Only the delete button calls delete first.
 */
package com.torvero.android.yst.ui.utils.pop;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.torvero.yst.utils.ResUtils;

/**
 * 照片设置弹出框
 */	
public class PopTakphoImg_Del {
	Activity context;
	ICallbackTakephoImg_Del callback;
	public PopTakphoImg_Del(Activity context,ICallbackTakephoImg_Del callback){
		this.context = context;
		this.callback = callback;
	}
	
	/**
	 * Kept after first use, so init and its slide-in animation run once.
	 */
	MyCustPopWin mPopWin;
	public void showPop(View view){
		if (mPopWin == null)
			mPopWin = new MyCustPopWin(context);

		if (mPopWin.isShowing()){
			mPopWin.close();
		}else{
			mPopWin.showBottom(view);
		}
	}
	

	
	public interface ICallbackTakephoImg_Del{
		public void delete();
	}
	public class MyCustPopWin extends BasePopWin {
		private View layout_content;
		private final int CONST_TIME = 500;
		public MyCustPopWin(Activity context) {
			super(context, ResUtils.getLayoutId(context, "yst_pop_takepho_img_del"), 0, 0);
			init();
		}
		public void init(){
			View full = getClickView(getId("layout_full"));
			// The dimmed backdrop is registered for clicks, so tapping outside the content also
			// closes the sheet.
			if (full != null) full.getBackground().setAlpha(100);
			getClickView(getId("btn_del"));
			getClickView(getId("btn_cancel"));
			layout_content = findViewById(getId("layout_content"));
			showAnim();
		}
		private void showAnim(){
			if (layout_content != null) {
				// 从底部滑入
	            TranslateAnimation ta = new TranslateAnimation(
	                    Animation.RELATIVE_TO_SELF, 0f,
	                    Animation.RELATIVE_TO_SELF, 0f,
	                    Animation.RELATIVE_TO_SELF, 1f, 
	                    Animation.RELATIVE_TO_SELF, 0f);
	            ta.setDuration(CONST_TIME);
	            layout_content.startAnimation(ta);
			}
		}
		private void hideAnim(){
			if (layout_content != null) {
	            // Y moves from 0 to one full height of the content, sliding it off the bottom.
	            TranslateAnimation ta = new TranslateAnimation(
	                    Animation.RELATIVE_TO_SELF, 0f,
	                    Animation.RELATIVE_TO_SELF, 0f,
	                    Animation.RELATIVE_TO_SELF, 0f, 
	                    Animation.RELATIVE_TO_SELF, 1f);
	            ta.setDuration(CONST_TIME);
	            layout_content.startAnimation(ta);
			}
		}

		@Override
		public void doClickEvent(View view) {
			if (view.getId() == getId("btn_del")){
				callback.delete();
			}
			hideAnim();
			// Waits CONST_TIME so the slide-down finishes before the window is dismissed.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					close();
				}
			}, CONST_TIME);
		}

	}
	
}
