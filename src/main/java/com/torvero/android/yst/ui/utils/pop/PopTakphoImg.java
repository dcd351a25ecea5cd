/*
 * Bottom sheet that offers to take a photo or pick an image and reports the choice to an
 * ICallbackTakephoImg. showPop builds one full-screen MyCustPopWin on first use and reuses it.
 * Each later call closes the window if it is showing and otherwise shows it at the bottom. A click
 * on any registered view runs the callback for the matching button, slides the content down, and
 * closes the window once the 500 ms animation ends.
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
public class PopTakphoImg {
	Activity context;
	ICallbackTakephoImg callback;
	public PopTakphoImg(Activity context,ICallbackTakephoImg callback){
		this.context = context;
		this.callback = callback;
	}
	
	/**
	 * Kept after first use, so init and its slide-in animation run only once per PopTakphoImg.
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
	

	
	public interface ICallbackTakephoImg{
		public void takePho();
		public void selectImg();
	}
	public class MyCustPopWin extends BasePopWin {
		private View layout_content;
		private final int CONST_TIME = 500;
		public MyCustPopWin(Activity context) {
			// Width and height of 0 make the window cover the whole screen.
			super(context, ResUtils.getLayoutId(context, "yst_pop_takepho_img"), 0, 0);
			init();
		}
		public void init(){
			View full = getClickView(getId("layout_full"));
			// The backdrop is also registered for clicks, so tapping it dismisses the sheet; alpha
			// 100 out of 255 dims it partly.
			if (full != null) full.getBackground().setAlpha(100);
			getClickView(getId("btn_takepho"));
			getClickView(getId("btn_img"));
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
	            // Uses CONST_TIME, the same delay doClickEvent waits before closing.
	            ta.setDuration(CONST_TIME);
	            layout_content.startAnimation(ta);
			}
		}
		private void hideAnim(){
			if (layout_content != null) {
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
			// Cancel and the backdrop fire no callback and go straight to the shared
			// hide-and-close below.
			if (view.getId() == getId("btn_takepho")){// 拍照
				callback.takePho();
			}else if (view.getId() == getId("btn_img")){//选择照片
				callback.selectImg();
			}
			hideAnim();
			// Closing waits for the animation length so the slide-down is visible; the Handler
			// posts to the looper of the thread that handled the click.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					close();
				}
			}, CONST_TIME);
		}

	}
	
}
