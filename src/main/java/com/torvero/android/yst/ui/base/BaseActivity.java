/*
 * Base activity giving screens shared behaviour: it reads a pTitle intent extra on creation,
 * forwards resume and pause to the YoukeApi instance, wires optional title, back and top-info
 * views in initViews, and keeps one reusable loading dialog. Clicks on back finish the activity,
 * and clicks on top-info go to openServiceUser, which subclasses can override.
 */
package com.torvero.android.yst.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvero.android.yst.YoukeApi;
import com.torvero.android.yst.ui.utils.GoodsUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.RoundProgressDialog;
import com.torvero.yst.utils.StringUtils;
import com.torvero.yst.utils.ToastUtils;

public class BaseActivity extends Activity implements View.OnClickListener {

	public static final String CONST_TITLE = "title";
	public static final String CONST_PTITLE = "pTitle";

	private String mPTitle;
	private RoundProgressDialog mRoundProgressDialog;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPTitle = getIntent().getStringExtra(CONST_PTITLE);
	}

	public void onResume() {
		super.onResume();
		// Forwarded after super.onResume, while onPause forwards before super.onPause, so both
		// forwarded calls fall inside the activity's resumed span.
		YoukeApi.getInstance(this).onResume();
	}

	public void onPause() {
		YoukeApi.getInstance(this).onPause();
		super.onPause();
	}
	

	/**
	 * Must run after the content view is set, as it looks views up by resource name; each view is
	 * optional and skipped when the layout lacks it.
	 */
	protected void initViews() {
		TextView mTitle = (TextView) findViewById(getId("yst_comm_title"));
		if (mTitle != null) {
			mTitle.setText(getTitle());
		}
		View mBack = findViewById(getId("yst_btn_back"));
		if (mBack != null) {
			mBack.setOnClickListener(this);
		}

		View mRightText = findViewById(getId("yst_top_info"));
		if (mRightText != null) {
			mRightText.setOnClickListener(this);
		}
	}

	protected int getId(String name) {
		return ResUtils.getId(getApplicationContext(), name);
	}

	protected boolean isEmpty(String txt) {
		return StringUtils.isEmpty(txt);
	}

	protected boolean isNotEmpty(String txt) {
		return !isEmpty(txt);
	}

	public void showDailogLoading(Context ctx, String lebal) {
		// The dialog is created once, with the first ctx and label; later calls only change its
		// message, so a different ctx passed later is ignored.
		if (mRoundProgressDialog == null) {
			mRoundProgressDialog = RoundProgressDialog.getInstance(ctx, lebal, true, null, 0);
		} else {
			mRoundProgressDialog.setMessage(lebal);
		}
		if (!mRoundProgressDialog.isShowing()) {
			mRoundProgressDialog.show();
		}
	}

	public void hideDailogLoading() {
		if (mRoundProgressDialog != null && mRoundProgressDialog.isShowing()) {
			mRoundProgressDialog.cancel();
		}
	}

	protected void showMsg(String msg) {
		ToastUtils.show(this, msg);
	}

	protected void debug(String msg) {
		Lg.debug(msg);
	}

	protected void error(String msg) {
		Lg.error(msg);
	}

	protected void error(Exception e) {
		Lg.error(e);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getId("yst_btn_back")) {
			finish();
		} else if (v.getId() == getId("yst_top_info")) {
			openServiceUser();
		}
	}

	/**
	 * 描述：打开客服
	 */
	protected void openServiceUser() {
		GoodsUtils.showChatActivity(this, null);
	}
}
