/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager.
 */
package com.torvero.lzzs.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 *描述:打开或者关闭软键盘
 */
public class KeyBoardUtil {
	public static  void openKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
		// After the show request, a forced toggle is issued as a second step to bring the keyboard
		// up.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static  void closeKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding works through the EditText's window token, so the field has to be attached to a
		// window for the call to find one.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
}
