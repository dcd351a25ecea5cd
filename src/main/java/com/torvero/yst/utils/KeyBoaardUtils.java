package com.torvero.yst.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

public class KeyBoaardUtils {

	/**
	 * 判断键盘是否显示
	 * @param activity
	 * @return
	 */
	public static boolean isShowKeyBoard(Activity activity){
		boolean isShow = false;
		// Compares the window's bottom inset with its stable bottom inset; the keyboard adds to the former.
		View peekDecorView = activity.getWindow().peekDecorView();
		if(peekDecorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			WindowInsets insets = peekDecorView.getRootWindowInsets();
			isShow = insets != null && insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom();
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
			// showSoftInput only shows, so an already shown keyboard stays visible.
			inputMan.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
		} catch (Exception e) {
		}
	}

}
