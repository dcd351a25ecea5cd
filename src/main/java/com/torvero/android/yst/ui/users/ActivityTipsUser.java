/*
 * Shows a contact card built from the launching intent: the name, an online/offline label and a
 * round avatar, over a blurred copy of the same picture as the page background. The avatar and the
 * background come from two separate downloaders, one sized 150 and one sized to half the screen
 * width. Each button opens the chat screen with one of two sets of extras: the plain keys ("no",
 * "name", "img", "tell") or the keys ending in 2.
 */
package com.torvero.android.yst.ui.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.utils.BlurUtil;
import com.torvero.yst.utils.ImageDownladUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.RoundProgressDialog;
import com.torvero.yst.utils.ScreenUtils;
import com.torvero.yst.utils.StringUtils;
import com.torvero.yst.utils.ToastUtils;

/**
 * 开启聊天对话框
 */
public class ActivityTipsUser extends Activity implements View.OnClickListener{
	
	/**
	 * Same strings as the keys read by the second branch of onClick.
	 */
	public static final String CONST_NO2 = "no2";
	public static final String CONST_NAME2 = "name2";
	public static final String CONST_IMG2 = "img2";
	public static final String CONST_TELL2 = "tell2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(this, "yst_activity_tips_user"));
		initViews();
	}
	

	private void initViews() {
		((TextView) findViewById(getId("yst_comm_title"))).setText(getTitle());
		findViewById(getId("yst_btn_back")).setOnClickListener(this);
		findViewById(getId("yst_btn_chatto")).setOnClickListener(this);
		findViewById(getId("yst_btn_seloth")).setOnClickListener(this);
		
		TextView mNameTxt = ((TextView) findViewById(getId("yst_txt_name")));
		TextView mChat_status = ((TextView) findViewById(getId("yst_chat_status")));
		mNameTxt.setText(getIntent().getStringExtra("name"));
		// Only the exact string "0" means offline; a missing extra or any other value shows
		// online.
		if("0".equals(getIntent().getStringExtra("online"))){
			mChat_status.setText("离线");
		}else{
			mChat_status.setText("在线");
		}
		ImageView mNImg = ((ImageView) findViewById(getId("yst_img_user")));
		String pathImg = getIntent().getStringExtra("img");
		loadUserImg(mNImg, pathImg);
		// A separate download from the avatar, at a different size, feeds the blurred background.
		setMaoClass(pathImg);
	}
	private int getId(String ViewId) {
		return ResUtils.getId(this, ViewId);
	}

	ImageDownladUtils downUserImg ;
	/**
	 * Creates and configures the downloader on first use only, so later calls reuse the default
	 * image, size 150 and circle cropping.
	 */
	private void loadUserImg(ImageView mImgView,String pathImgUrl) {
		if(downUserImg==null){
			downUserImg=new ImageDownladUtils(this);
			downUserImg.mDefImgId=ResUtils.getDrawableId(this, "yst_def_userimg");
			downUserImg.setImageSize(150);
			downUserImg.setImageCircle(true);
		}
		downUserImg.loadAndShowImage(pathImgUrl, mImgView);
	}
	public void freeeUserImg(){
		downUserImg.freeBmp();
	}

	protected boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}
	protected boolean isNotEmpty(String str) {
		return ! isEmpty(str);
	}
	RoundProgressDialog mRoundProgressDialog;

	protected void showDailogLoading(String txtTips) {
		if (mRoundProgressDialog == null)
			mRoundProgressDialog = RoundProgressDialog.getInstance(this,
					txtTips, true, null, 0);
		else
			mRoundProgressDialog.setMessage(txtTips);
		if (!mRoundProgressDialog.isShowing())
			mRoundProgressDialog.show();
	}

	protected void hideDailogLoading() {
		if (mRoundProgressDialog != null && mRoundProgressDialog.isShowing())
			mRoundProgressDialog.cancel();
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

	/**
	 * Buttons are matched by resource id looked up at click time. Any click that is neither back
	 * nor chat-to, which in practice is the yst_btn_seloth button, takes the last branch.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==getId("yst_btn_back")){
			finish();
		}else if(v.getId()==getId("yst_btn_chatto")){
			Intent intent = new Intent(this,ActivityChat.class);
			intent.putExtra("no",getParam("no"));
			intent.putExtra("name",getParam("name"));
			intent.putExtra("img",getParam("img"));
			intent.putExtra("tell",getParam("tell"));
			intent.putExtra("online",getParam("online"));
			startActivity(intent);
		}
		else{
			// Passes the extras ending in 2 under the plain key names ActivityChat reads. "online"
			// is still the first user's value, because no "online2" key is read.
			Intent intent = new Intent(this,ActivityChat.class);
			intent.putExtra("no",getParam("no2"));
			intent.putExtra("name",getParam("name2"));
			intent.putExtra("img",getParam("img2"));
			intent.putExtra("tell",getParam("tell2"));
			intent.putExtra("online",getParam("online"));
			startActivity(intent);
		}
	}

	private String getParam(String key) {
		return getIntent().getStringExtra(key);
	}
	
	private void  setMaoClass(String pathImg){
		
		// Half the screen width, for example 1080 / 2 = 540.
		final int mImgSize = ScreenUtils.getInstance(this).getWidth() * 1 / 2;
		ImageDownladUtils downUserImg = new ImageDownladUtils(this);
		downUserImg.setImageSize(mImgSize);
		final Context context = this;
		downUserImg.downloadImage(pathImg, new ImageDownladUtils.onImageLoaderListener() {
			@Override
			public void onImageLoader(Bitmap bitmap) {
				// A null bitmap leaves the layout's own background untouched.
				if(bitmap!=null){
					final View layout = findViewById(ResUtils.getId(context, "yst_full_bg"));
					setBackground(layout, bitmap);
					// Drawable alpha runs from 0 to 255, so 180 makes the overlay about 70% opaque
					// and lets the blur show through.
					findViewById(ResUtils.getId(context, "yst_full_bg_sub")).getBackground().setAlpha(180);
				}
			}
		});
	}

	private void setBackground(final View layout,Bitmap bitmap){
		// The blur runs on whatever thread delivered the bitmap. Only the view update is posted.
		Bitmap blurBackground = BlurUtil.fastblur(this, bitmap, 12);
		@SuppressWarnings("deprecation")
		final Drawable newBitmapDrawable = new BitmapDrawable(blurBackground);
		// View.post runs the change on the main thread through the view's message queue, whichever
		// thread called the listener.
		layout.post(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				layout.setBackgroundDrawable(newBitmapDrawable);
			}
		});
	}

}
