package com.torvero.yst.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoaardUtils {

	/**
	 * 判断键盘是否显示
	 * @param activity
	 * @return
	 */
	public static boolean isShowKeyBoard(Activity activity){
		boolean isShow = false;
		// Returns true whenever the window has a decor view.
		View peekDecorView = activity.getWindow().peekDecorView();
		if(peekDecorView != null){
			isShow = true;
		}
		return isShow;
	}
	/**
	 * 强制隐藏键盘
	 * @param activity
	 */
	public static void hideKeyBoard(Activity activity){
		try {
			InputMethodManager inputMan = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Throws when no view has focus; the catch then makes the call a no-op.
			inputMan.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			inputMan.hideSoftInputFromInputMethod(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * 强制弹出键盘
	 * @param activity
	 */
	public static void showKeyBoard(Activity activity){
		try {
			InputMethodManager inputMan = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMan.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
			// toggleSoftInput flips the current state, so an already shown keyboard can be hidden
			// by this.
			inputMan.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

}
