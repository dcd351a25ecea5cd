/*
 * Shows a person's details (name, job, phone, QQ, email, note and avatar). It can place a call
 * through a dialog activity or save the name and number to the phone's contacts. It first fills
 * the screen from rows in the local table matching the current user and this person's id, falling
 * back to the intent extras while a loading dialog shows. It then asks the DAO to load data for
 * the id. When that succeeds it rebuilds the screen from the table. The callback always closes the
 * loading dialog.
 */
package com.torvero.android.yst.ui.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.android.yst.YoukeApi;
import com.torvero.android.yst.ui.chat.chatcs.CallPhoneDialog;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.UserInfoDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.ImageDownladUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.RoundProgressDialog;
import com.torvero.yst.utils.StringUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.contacts.ContactItem;
import com.torvero.yst.utils.contacts.ContactUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 用户详细信息
 */
public class ActivityUserInfo extends Activity implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * Built during field initialisation, so it holds this activity before onCreate has run.
	 */
	UserInfoDao dao_serviceInfo = new UserInfoDao(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(this, "yst_activity_user_info"));

		// "no" must be set before either init path runs, because initViews uses it in its query.
		no = getIntent().getStringExtra("no");
		mToMD5UID = getIntent().getStringExtra("mToMD5UID");
		mIsServiceUsers = getIntent().getStringExtra("isServiceUsers");
		// Both branches end in initViews. The second first registers the same listeners again.
		if("1".equals(mIsServiceUsers)){//服务器用户
			initViews();
		}else{//自定义添加。
			initViews_dot2dot();
		}
		// The DAO's id is set only after the first screen fill. The callback hides the dialog that
		// initViews may have opened, and on success it queries the table again.
		dao_serviceInfo.openfireId = no;
		dao_serviceInfo.loadData(new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean isSuss, Object obj) {
				hideDailogLoading();
				if (isSuss) {
					initViews();
				} else {
						error(obj + "");
						System.out.println(obj + "");
				}
			}
		});
	}

	private void initViews_dot2dot() {
		((TextView) findViewById(getId("yst_comm_title"))).setText(getTitle());
		findViewById(getId("yst_btn_back")).setOnClickListener(this);
		findViewById(getId("yst_btn_call")).setOnClickListener(this);
		findViewById(getId("yst_txt_saveto")).setOnClickListener(this);
		findViewById(getId("yst_txt_name")).setOnLongClickListener(this);
		findViewById(getId("yst_txt_tell")).setOnLongClickListener(this);
		findViewById(getId("yst_txt_qq")).setOnLongClickListener(this);
		findViewById(getId("yst_txt_email")).setOnLongClickListener(this);
		findViewById(getId("yst_txt_note")).setOnLongClickListener(this);
		
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		YoukeApi.getInstance(this).onResume();
	}

	@Override
	public void onPause() {
		// Forwarded before super.onPause, matching onResume, which forwards after super.onResume.
		YoukeApi.getInstance(this).onPause();
		super.onPause();
	}
	private void initViews() {
		((TextView) findViewById(getId("yst_comm_title"))).setText(getTitle());
		findViewById(getId("yst_btn_back")).setOnClickListener(this);
		findViewById(getId("yst_btn_call")).setOnClickListener(this);
		findViewById(getId("yst_txt_saveto")).setOnClickListener(this);
		findViewById(getId("yst_txt_name")).setOnLongClickListener(this);
		findViewById(getId("yst_txt_tell")).setOnLongClickListener(this);
		findViewById(getId("yst_txt_qq")).setOnLongClickListener(this);
		findViewById(getId("yst_txt_email")).setOnLongClickListener(this);
		findViewById(getId("yst_txt_note")).setOnLongClickListener(this);
		
		// Both values are quote-escaped before being put into the WHERE text. A null value is
		// concatenated as the literal text null.
		List list = dao_serviceInfo.findListSqlWhere("myUID='"+escapeSql(Const.sta_userNo)+"' and openfireId='" + escapeSql(no) + "' ");
		// No stored row: the loading dialog waits for the DAO callback, and the intent extras fill
		// the screen meanwhile.
		if (list.size() == 0) {
			
			showDailogLoading(getResources().getString(ResUtils.getStringId(this, "yst_waiting")));
			
			initViewInfo(
					getIntent().getStringExtra("name"),
					getIntent().getStringExtra("userPhoto"),
					getIntent().getStringExtra("tell"),
					getIntent().getStringExtra("position")
					,
					getIntent().getStringExtra("qq")
					,
					getIntent().getStringExtra("email")
					,
					getIntent().getStringExtra("otherText")
					);
		} else {
			// Each row overwrites the same views and the fields mTell and mName, so with several
			// matches the last row is the one shown and used.
			for (HashMap item : (List<HashMap>) list) {
				 initViewInfo(
						 dao_serviceInfo.db.getFieldValue(item, "name"),
						 dao_serviceInfo.db.getFieldValue(item, "userPhoto"),
						 dao_serviceInfo.db.getFieldValue(item, "tell")
						,
						dao_serviceInfo.db.getFieldValue(item, "position")
						,
						dao_serviceInfo.db.getFieldValue(item, "qq")
						,
						dao_serviceInfo.db.getFieldValue(item, "email")
						,
						dao_serviceInfo.db.getFieldValue(item, "otherText")
						);
			}
		}
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles every single quote, so O'Neil becomes O''Neil and stays inside the quoted SQL
		// literal.
		return value == null ? null : value.replace("'", "''");
	}
	

	private int getId(String ViewId) {
		return ResUtils.getId(this, ViewId);
	}

	String no;//openfireId
	String mToMD5UID;
	String mIsServiceUsers;//服务器用户=1
	String mName;
	String mTell;
	private void initViewInfo(String name, String userPhoto, String tell,
			String position, String mQQ, String mEmail, String mNote) {

		// Kept for the call and save actions, which read these fields rather than the views.
		mTell =tell;
		mName = name;
		ImageView mNImg = ((ImageView) findViewById(getId("yst_img_user")));

		TextView mNameTxt2 = ((TextView) findViewById(getId("yst_txt_name")));
		TextView mJobTxt2 = ((TextView) findViewById(getId("yst_txt_job")));
		TextView mTellTxt2 = ((TextView) findViewById(getId("yst_txt_tell")));
		TextView mQQTxt2 = ((TextView) findViewById(getId("yst_txt_qq")));
		TextView mEmailTxt2 = ((TextView) findViewById(getId("yst_txt_email")));
		TextView mNoteTxt2 = ((TextView) findViewById(getId("yst_txt_note")));

		// 显示用户头像
		loadUserImg(mNImg, userPhoto);

		// convert turns null or empty into "", so a label shows only its prefix, for example "电话:
		// ".
		mNameTxt2.setText("" + convert(name));
		mJobTxt2.setText("" + convert(position));
		mTellTxt2.setText("电话: " + convert(tell));
		mQQTxt2.setText("QQ:    " + convert(mQQ));
		mEmailTxt2.setText("邮箱: " + convert(mEmail));
		mNoteTxt2.setText("备注: " + convert(mNote));
	}
	ImageDownladUtils downUserImg ;
	private void loadUserImg(ImageView mImgView,String pathImgUrl) {
		// Configured once on first use; later calls reuse the 150-size circular setup and the
		// default image.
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

	private String convert(String js) {
		if(isEmpty(js)){
			return "";
		}
		return js;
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

	@Override
	public void onClick(View v) {
		if (v.getId() == getId("yst_btn_back")) {
			finish();
		} else if (v.getId() == getId("yst_btn_call")) {
			// An empty or null number shows a toast instead of opening the call dialog.
			if(TextUtils.isEmpty(mTell)){
				ToastUtils.show(this, "号码不能为空");
			}else
			startActivity(new Intent(this,CallPhoneDialog.class).putExtra("mobile", mTell));
	} else if (v.getId() == getId("yst_txt_saveto")) {
		if (TextUtils.isEmpty(mTell)) {
			ToastUtils.show(this, "号码不能为空");
		} else {
			saveToPhoneThread();
		}
	}

	}

	// 当用户长按控件的时候
	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == getId("yst_txt_name")
				|| v.getId() == getId("yst_txt_tell")
				|| v.getId() == getId("yst_txt_qq")
				|| v.getId() == getId("yst_txt_email")
				|| v.getId() == getId("yst_txt_note")) {
			if (v instanceof TextView) {
				TextView txt = (TextView) v;
				String what = txt.getText().toString();
			}
		}

		// Returning false reports the long press as not consumed.
		return false;
	}

	/**
	 * 复制
	 * 
	 * @param context
	 * @param str
	 *            内容
	 * @return 是否复制成功
	 */
	public boolean doCopy(Context context, String str) {
		// Uses the text-package ClipboardManager. Any exception, including a failed cast or a null
		// service, is logged and gives false.
		try {
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(str);
			return true;
		} catch (Exception e) {
			Lg.error(e.toString());
			return false;
		}
	}

	private void saveToPhoneThread() {
		showDailogLoading(getResources().getString(ResUtils.getStringId(this, "yst_waiting")));
			// A Handler made with no Looper argument binds to the thread that creates it. Here
			// that is the main thread from onClick, so the UI work in handleMessage runs there.
			final Handler mhandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					hideDailogLoading();
					// what is 0 only when saveToPhone returned normally. Any exception sends 1,
					// which shows the "already saved" text.
					if(msg.what==0){
						showMsg("保存成功!");
					}else{
						showMsg("已经保存过该号码!");
					}
				}
			};
			new Thread() {
				@Override
				public void run() {
					try {
						saveToPhone();
						mhandler.sendMessage(mhandler.obtainMessage(0, null));
					} catch (Exception e) {
						Lg.error(e);
						mhandler.sendMessage(mhandler.obtainMessage(1, null));
					}
				}
			}.start();
		
	}

	private void saveToPhone() {
		ContactUtils cu = new ContactUtils(this);
		ContactItem item=new ContactItem(this, mName, mTell);
		// The delete runs before the add, so the entry just added is not removed by the name
		// match.
		cu.delete(mName);
		cu.add(item);
	}
}
