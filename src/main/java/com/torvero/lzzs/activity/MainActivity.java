/*
 * Runs the app's main screen: a bottom bar of five tabs, each swapping its own fragment into one
 * container, and a shared header whose title, side buttons and toolbar visibility change per tab.
 * A tab click goes through onClick to changeColor, which first switches the fragment through
 * initFragment and then restyles the tab icons, labels and header; three tabs and the watch-record
 * action need CommonFunction.isLogin to be true. On start it shows the home tab, asks for storage
 * write permission on Android 6.0 and later before running the version check, and logs in to the
 * IM SDK with stored credentials. success compares the server's version number with the installed
 * versionCode and offers a download dialog when the server's is higher.
 */
package com.torvero.lzzs.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.A_mokuai.A10_WatchRecordActivity;
import com.torvero.lzzs.application.MyApplication;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.bean.VersionBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.down.DownLoadUtils;
import com.torvero.lzzs.fragment.FiveFragment;
import com.torvero.lzzs.fragment.FourFragmen;
import com.torvero.lzzs.fragment.OneFragment;
import com.torvero.lzzs.fragment.ThreeFragment;
import com.torvero.lzzs.fragment.TwoFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.cache.SharedPreferencesUtils;
import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	/**
	 * Filled by MainActivity$$ViewBinder from the matching ids and nulled again by its unbind.
	 */
	@Bind(R.id.main_iv_home)
	ImageView mIvHome;
	@Bind(R.id.main_tv_home)
	TextView mTvHome;
	@Bind(R.id.main_iv_circl)
	ImageView mIvCircle;
	@Bind(R.id.main_tv_circl)
	TextView mTvCircle;
	@Bind(R.id.main_iv_im)
	ImageView mIvIm;
	@Bind(R.id.main_tv_im)
	TextView mTvIm;
	@Bind(R.id.main_iv_my)
	ImageView mIvMy;
	@Bind(R.id.main_tv_my)
	TextView mTvMy;
	@Bind(R.id.main_iv_zl)
	ImageView mIvZl;
	@Bind(R.id.main_tv_zl)
	TextView mTvZl;
	@Bind(R.id.header_iv_left)
	FrameLayout headerIvLeft;//左边帧
	@Bind(R.id.header_img_left)
	ImageView headerImgLeft;//头部左边图片
	@Bind(R.id.header_img_left2)
	ImageView headerImgLeft2;//头部左边图片
	@Bind(R.id.header_iv_right)
	ImageView header_iv_right;
	@Bind(R.id.header_tv_center)
	TextView headerTvCenter;//头部标题文字
	@Bind(R.id.diy_toolbar)
	RelativeLayout my_toolbar;


	/**
	 * Tab indices shared by initFragment and changeColor; initFragment ignores any other value.
	 */
	private static final int HOME_CHECKED = 0;//首页
	private static final int CIRCLE_CHECKED = 1;//做题
	private static final int IM_CHECKED = 2;//记单词
	private static final int MY_CHECKED = 3;//我的
	private static final int ZL = 4;//报考指南
	/**
	 * Index of the tab whose fragment is showing; -1 means none yet, so the first initFragment
	 * call is never skipped as a repeat.
	 */
	private int lastChecked = -1;


	private FragmentManager fragmentManager;
	/**
	 * Rebuilt by every initFragment call; a call that returns early for the current tab leaves its
	 * new transaction uncommitted.
	 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * Each tab fragment is created on its first selection and added to the home_fragment container
	 * once; later switches only hide and show it, so a null field means that tab has never been
	 * opened.
	 */
	private Fragment oneFragment;//上课Fragment
	private Fragment twoFragment;//做题fragment
	private Fragment threeFragment;//记单词
	private Fragment fourFragment;//我的
	private Fragment fiveFragment;//报考指南

	/**
	 * Static handle to the live instance, set in initViews and never cleared here.
	 */
	public static Activity mainActivity;

	@Override
	public int getContentViewId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initViews() {
		// Mirrors most of the header setup changeColor applies for HOME_CHECKED, because the first
		// tab is opened through initFragment directly, not through changeColor.
		headerTvCenter.setText("MBA直通车");
		headerIvLeft.setVisibility(View.VISIBLE);
		headerImgLeft.setVisibility(View.GONE);
		headerImgLeft2.setVisibility(View.VISIBLE);
		header_iv_right.setVisibility(View.VISIBLE);
		mainActivity = MainActivity.this;

		// Must be set before initFragment, which begins its transactions on it.
		fragmentManager = getSupportFragmentManager();
		initFragment(HOME_CHECKED);

		/**
		 * 判断权限 6.0
		 */
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			// On API 23 and later, storage write access is a runtime permission: if it is missing,
			// request code 1 asks for it and the method returns, leaving the version check to
			// onRequestPermissionsResult; if it is granted, the "storage" flag is saved and the
			// check runs now.
			int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);

				return;
			}else{
				SharedPreferencesUtils.saveData(MainActivity.this,"storage","true");
				//初始化 下载文件
				HttpHelper.version(this,this);
			}

		}else{

			// Before API 23 the permission is granted at install time, so the check runs straight
			// away.
			HttpHelper.version(this,this);//有安装权限直接获取版本更新
			SharedPreferencesUtils.saveData(MainActivity.this,"storage","true");
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Only request code 1, sent from initViews, is handled; an empty grantResults (a cancelled
		// request) or a denial skips the version check.
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					/**
					 * 初始化 下载文件
					 */
					HttpHelper.version(this,this);
				}
				break;
		}
	}


	@Override
	protected void initDatas() {

		/**
		 * IM SDK 登录
		 */
		String imusersign = CommonFunction.getLoginInfo(this,"usersig");
		String imidentifier = CommonFunction.getLoginInfo(this,"identifier");
		imLogin(imidentifier,imusersign);

	}

	/**
	 * 登录
	 *
	 * @param userid
	 * @param usersign
	 */
	public void imLogin(@NonNull final String userid, @NonNull final String usersign) {
		// Account type and app id are set on the user as strings, while login receives the same
		// app id as a number.
		final TIMUser timUser = new TIMUser();
		timUser.setAccountType(String.valueOf(26075));
		timUser.setAppIdAt3rd(String.valueOf(1400089155));
		timUser.setIdentifier(userid);

		TIMManager.getInstance().login(1400089155, timUser, usersign, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				// A failure is only logged, so MyApplication.isLoginImSdk keeps whatever value it
				// had.
				Log.e("lzzs_imsdk","IM登录失败=="+desc);
			}

			@Override
			public void onSuccess() {
				// Set once login succeeds; nothing here resets it.
				MyApplication.isLoginImSdk = true;
				Log.e("lzzs_imsdk","IM登录成功");
			}
		});
	}

	/**
	 * Window features must be requested before the content view is set, so this has to run before
	 * the layout from getContentViewId is applied.
	 */
	@Override
	protected void beforeView() {
		//取消Title栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Does not call super, so neither the view hierarchy nor the fragment manager's state is
	 * written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Switches the visible tab fragment. Example: with lastChecked 0 and i 1, twoFragment is
	 * created and added, every existing fragment (the new one included) is hidden, then
	 * twoFragment is shown; the operations apply in that order, so only twoFragment ends up
	 * visible. Calling it with the current tab returns before anything changes.
	 */
	private void initFragment(int i) {
		fragmentTransaction = fragmentManager.beginTransaction();
		switch (i) {
			case HOME_CHECKED:
				if(HOME_CHECKED == lastChecked){
					return;
				}
				lastChecked = HOME_CHECKED;
				if (oneFragment == null) {
					oneFragment = new OneFragment();
					fragmentTransaction.add(R.id.home_fragment, oneFragment);
				}
				hideFragments(fragmentTransaction);
				fragmentTransaction.show(oneFragment);
				// Allowing state loss lets a switch commit even after the activity state has been
				// saved, at the cost of this transaction not being part of that saved state.
				fragmentTransaction.commitAllowingStateLoss();
				break;
			case CIRCLE_CHECKED:
				if(CIRCLE_CHECKED == lastChecked){
					return;
				}
				lastChecked = CIRCLE_CHECKED;
				if (twoFragment == null) {
					twoFragment = new TwoFragment();
					fragmentTransaction.add(R.id.home_fragment, twoFragment);
				}
				hideFragments(fragmentTransaction);
				fragmentTransaction.show(twoFragment);
				fragmentTransaction.commitAllowingStateLoss();
				break;
			case IM_CHECKED:
				if(IM_CHECKED == lastChecked){
					return;
				}
				lastChecked = IM_CHECKED;
				if (threeFragment == null) {
					threeFragment = new ThreeFragment();
					fragmentTransaction.add(R.id.home_fragment, threeFragment);
				}

				hideFragments(fragmentTransaction);
				fragmentTransaction.show(threeFragment);
				fragmentTransaction.commitAllowingStateLoss();
				break;

			case MY_CHECKED:
				if(MY_CHECKED == lastChecked){
					return;
				}
				lastChecked = MY_CHECKED;
				if (fourFragment == null) {
					fourFragment = new FourFragmen();
					fragmentTransaction.add(R.id.home_fragment, fourFragment);
				}
				hideFragments(fragmentTransaction);
				fragmentTransaction.show(fourFragment);
				fragmentTransaction.commitAllowingStateLoss();
				break;

			case ZL:
				if(ZL == lastChecked){
					return;
				}
				lastChecked = ZL;
				if (fiveFragment == null) {
					fiveFragment = new FiveFragment();
					fragmentTransaction.add(R.id.home_fragment, fiveFragment);
				}
				hideFragments(fragmentTransaction);
				fragmentTransaction.show(fiveFragment);
				fragmentTransaction.commitAllowingStateLoss();
				break;
		}
	}

	/**
	 * 隐藏Fragment
	 *
	 * @param fragmentTransaction
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		// The null checks skip tabs never opened; fragments are never removed, so every opened tab
		// stays added and is only hidden.
		if (oneFragment != null) {
			fragmentTransaction.hide(oneFragment);
		}
		if (twoFragment != null) {
			fragmentTransaction.hide(twoFragment);
		}
		if (threeFragment != null) {
			fragmentTransaction.hide(threeFragment);
		}
		if (fourFragment != null) {
			fragmentTransaction.hide(fourFragment);
		}
		if (fiveFragment != null) {
			fragmentTransaction.hide(fiveFragment);
		}
	}

	/**
	 * 改变为点击状态的颜色
	 */
	private void changeColor(int i) {
		// The fragment switch comes first; the restyling below runs even when initFragment
		// returned early for the tab already selected, which just reapplies the same look.
		initFragment(i);

		// Resets every tab to its unselected icon so only the chosen one is highlighted
		// afterwards.
		mIvHome.setImageResource(R.mipmap.a1_video_nor);
		mIvCircle.setImageResource(R.mipmap.a1_zuoti_nor);
		mIvIm.setImageResource(R.mipmap.a1_jidanci_nor);
		mIvMy.setImageResource(R.mipmap.a1_my_nor);
		mIvZl.setImageResource(R.mipmap.a1_baokaozhinan_nor);

		// 获取主题颜色

		int[] attrs = new int[]{R.attr.bgcolor, R.attr.imgsrc, R.attr.textbg,
				R.attr.textcolor};
		// Index 3 is R.attr.textcolor in attrs; if the theme lacks it, R.color.textcolor_day is
		// used. The array is recycled once all five labels are set.
		TypedArray a = obtainStyledAttributes(attrs);
		mTvCircle.setTextColor(a.getColor(3, getResources().getColor(R.color.textcolor_day)));
		mTvHome.setTextColor(a.getColor(3, getResources().getColor(R.color.textcolor_day)));
		mTvMy.setTextColor(a.getColor(3, getResources().getColor(R.color.textcolor_day)));
		mTvIm.setTextColor(a.getColor(3, getResources().getColor(R.color.textcolor_day)));
		mTvZl.setTextColor(a.getColor(3, getResources().getColor(R.color.textcolor_day)));
		a.recycle();

		// searchCode becomes 1 for HOME_CHECKED and 2 for CIRCLE_CHECKED; the other tabs leave it
		// as it was, but IM_CHECKED and ZL hide the right button and MY_CHECKED hides the whole
		// toolbar, so that button can't be clicked there.
		switch (i) {
			case HOME_CHECKED:
				mIvHome.setImageResource(R.mipmap.a1_video_sel);
				mTvHome.setTextColor(ContextCompat.getColor(this,R.color.header));

				my_toolbar.setVisibility(View.VISIBLE);
				headerTvCenter.setText("MBA直通车");
				headerImgLeft.setVisibility(View.GONE);
				headerImgLeft2.setVisibility(View.VISIBLE);
				headerIvLeft.setVisibility(View.VISIBLE);
				header_iv_right.setVisibility(View.VISIBLE);
				header_iv_right.setImageResource(R.mipmap.a1_record);

				searchCode = 1;
				break;
			case CIRCLE_CHECKED:
				mIvCircle.setImageResource(R.mipmap.a1_zuoti_sel);
				mTvCircle.setTextColor(ContextCompat.getColor(this,R.color.header));
				my_toolbar.setVisibility(View.VISIBLE);
				headerTvCenter.setText("做题");
				header_iv_right.setVisibility(View.VISIBLE);
				header_iv_right.setImageResource(R.mipmap.a1_search);
				// CIRCLE_CHECKED hides the left search frame; only HOME_CHECKED makes it visible
				// again.
				headerIvLeft.setVisibility(View.GONE);
				searchCode = 2;
				break;
			case IM_CHECKED:
				mIvIm.setImageResource(R.mipmap.a1_jidanci_sel);
				mTvIm.setTextColor(ContextCompat.getColor(this,R.color.header));

				my_toolbar.setVisibility(View.VISIBLE);
				headerTvCenter.setText("记单词");
				header_iv_right.setVisibility(View.GONE);
				headerIvLeft.setVisibility(View.GONE);

				break;
			case MY_CHECKED:
				mIvMy.setImageResource(R.mipmap.a1_my_sel);
				mTvMy.setTextColor(ContextCompat.getColor(this,R.color.header));
				my_toolbar.setVisibility(View.GONE);

				break;
			case ZL:
				mIvZl.setImageResource(R.mipmap.a1_baokaozhinan_sel);
				mTvZl.setTextColor(ContextCompat.getColor(this,R.color.header));
				headerTvCenter.setText("报考指南");
				my_toolbar.setVisibility(View.VISIBLE);
				header_iv_right.setVisibility(View.GONE);
				headerIvLeft.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Chooses what the right header button opens: 1 for watch records, any other value for search
	 * mode 2. It starts at 1 to match the home tab shown first.
	 */
	private int searchCode = 1;

	@OnClick({R.id.header_iv_left,R.id.header_iv_right, R.id.main_ll_home, R.id.main_ll_im, R.id.main_ll_circl, R.id.main_ll_my, R.id.main_ll_zl})
	public void onClick(View view) {
		// The CIRCLE, IM and MY tabs switch only when CommonFunction.isLogin returns true; HOME
		// and ZL switch without that check.
		switch (view.getId()) {
			case R.id.header_iv_right://右侧按钮：观看记录或搜索
				// With searchCode 1 the watch-record screen opens only for a logged-in user;
				// otherwise the button opens the search screen with 2, while the left button
				// passes 1.
				if (searchCode == 1) {
					if (CommonFunction.isLogin(this)){
						UIController.toOtherActivity(this,A10_WatchRecordActivity.class);
					}
				} else {
					UIController.toF6_SearchActivity(this, 2);
				}
				break;
			case R.id.header_iv_left:
				UIController.toF6_SearchActivity(this, 1);
				break;
			case R.id.main_ll_home:
				changeColor(HOME_CHECKED);
				break;
			case R.id.main_ll_circl:

				if (CommonFunction.isLogin(this)){
					changeColor(CIRCLE_CHECKED);
				}
				break;
			case R.id.main_ll_im:
				if (CommonFunction.isLogin(this)){
					changeColor(IM_CHECKED);
				}
				break;
			case R.id.main_ll_zl:
				changeColor(ZL);
				break;
			case R.id.main_ll_my:
				if (CommonFunction.isLogin(this)){
					changeColor(MY_CHECKED);
				}
				break;
		}
	}

	//最后一次点击按键的时间点
	private long mPressedTime = 0;
	//最大退出时间间隔
	private static final int mBackInterval = 2000;

	/**
	 * 先按一次后退键提示再按一次退出
	 */
	@Override
	public void onBackPressed() {
		// Example: a first press at 10000 ms with mPressedTime 0 gives 10000 > 2000, so the toast
		// shows and 10000 is stored; a press at 11500 gives 1500 and exits, while one at 12500
		// gives 2500 and shows the toast again.
		long nowTime = System.currentTimeMillis();
		if (nowTime - mPressedTime > mBackInterval) {
			DialogUtils.showLongToast(MainActivity.this, "再按一次退出程序");
			mPressedTime = nowTime;
		} else {
			AppManager.getInstance().AppExit(MainActivity.this);
		}
	}

	/**
	 * Builds ten sample AllBean items whose price, title and time are the index as text, "0"
	 * through "9"; it uses no activity state.
	 */
	public static List<AllBean> getList() {
		List<AllBean> list = new ArrayList<>();
		for(int i =0;i<10;i++){
			AllBean allBean = new AllBean();
			allBean.setPrice(""+i);
			allBean.setTitle(""+i);
			allBean.setTime(""+i);
			allBean.setPrice(""+i);
			list.add(allBean);
		}
		return list;
	}


	/**
	 * Does nothing, so a failed response produces no message or retry here.
	 */
	@Override
	public void fail(String method, String message, final JSONObject jsonObject) {

	}
	/**
	 * Kept in a field so the dialog's own button listeners, created before it is assigned, can
	 * dismiss it when clicked.
	 */
	private Dialog dialogUP;
	@Override
	public void success(JSONObject jsonObject, String appMsg, boolean appSucess) {
		try {
			// Expects the JSON object to hold a "data" string that parses into a VersionBean; a
			// missing key throws JSONException, which is only printed.
			VersionBean versionBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), VersionBean.class);
			String content = versionBean.getContent();
			final String updateFilePath = versionBean.getFilePath();
			try {
				String serverversion = versionBean.getVersion();
				// Both versions are compared as integers. Example: a server "12" with installed
				// versionCode 11 shows the dialog; "11" or lower shows nothing.
				int version = Integer.parseInt(serverversion);//服务器获取的版本
				int version2 = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;//获取本机版本
				if(version>version2){


						// The first listener only closes the dialog; the second starts downloading
						// from the server's file path and then closes it.
						dialogUP = DialogUtils.isUpdata(MainActivity.this, content, "升级", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								dialogUP.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {


								//安装下载地址
								DownLoadUtils.downLoadApk(MainActivity.this,updateFilePath);
								dialogUP.dismiss();

							}
						});



				}

			} catch (PackageManager.NameNotFoundException e) {
				// If the package info can't be found, the trace is printed and no dialog is shown.
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
