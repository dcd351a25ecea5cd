/*
 * Dialog-style screen that collects content, email and an optional phone, checks them, and posts
 * them through Faq_work_addDao with an empty title and no image numbers. Submit runs saveData and
 * the cancel icon finishes the screen; after a post, the DAO callback finishes it whatever the
 * result.
 */
package com.torvero.android.yst.ui.help_work;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torvero.yst.dao.Faq_work_addDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.ValidateUtil;

public class ActivityAddWorks extends Activity implements View.OnClickListener {
	
	private EditText yst_et_phone;
	private EditText yst_et_email;
	private EditText yst_et_content;
	private ImageView yst_iv_cancel;
	private Button yst_btn_submit;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(getApplicationContext(), "yst_activity_work_dialog"));
		// Stretches the window to full width while its height follows the content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}
	
	
	protected void initViews(){
		yst_iv_cancel = (ImageView)findViewById(ResUtils.getId(this, "yst_iv_cancel"));
		yst_et_content=(EditText)findViewById(ResUtils.getId(this, "yst_et_content"));
		yst_et_email=(EditText)findViewById(ResUtils.getId(this, "yst_et_email"));
		yst_et_phone=(EditText)findViewById(ResUtils.getId(this, "yst_et_phone"));
		yst_btn_submit=(Button)findViewById(ResUtils.getId(this, "yst_btn_submit"));
		yst_btn_submit.setOnClickListener(this);
		yst_iv_cancel.setOnClickListener(this);
			
	}
	
	
	@Override
	public void onClick(View v) {
		//提交
		if(v.getId() == ResUtils.getId(this, "yst_btn_submit")){
			saveData();
		}
		else if (v.getId() == ResUtils.getId(this, "yst_iv_cancel")) {
			finish();
		}
		
	}
	
	/**
	 * 数据采集和校验
	 */
	private void saveData(){
		final String  content = yst_et_content.getText().toString();
		String phone = yst_et_phone.getText().toString();
		String email = yst_et_email.getText().toString();
		// Checks stop at the first failure: network, email present, email format, phone format
		// only when a phone was typed, then content.
		if(!NetUtils.getInstance(this).isNetworkConnected()){
			ToastUtils.show(this,"请检查您的网络");
			return;
		}
		
		if(isEmpty(email)){
			ToastUtils.show(this,"邮箱必须输入");
			return;
		}
		if(!isEmpty(email) && !ValidateUtil.isEmail(email)){
			ToastUtils.show(this,"邮箱格式错误");
			return;
		}
		if(!isEmpty(phone) && !ValidateUtil.isPhoneOrNumber(phone)){
			ToastUtils.show(this,"电话格式错误");
			return;
		}
		if(isEmpty(content)){
			ToastUtils.show(this,"内容必须输入");
			return;
		}
	    postData("", content, "", phone, email);
	}
	
	
	/**
	 * Null, whitespace-only and the literal text "null" all count as empty; for example, "  "
	 * returns true and " a" returns false.
	 */
	protected boolean isEmpty(String s){
		if(s == null || s.trim().length() == 0 || "null".equals(s)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * The screen finishes in the callback whatever isLocalLoaded is, so the user gets no separate
	 * result message here.
	 */
	private void postData(String title,String content,String imgsNo,String phone,String email){
		Faq_work_addDao dao = Faq_work_addDao.getInstance(this);
		dao.postData(title,content,imgsNo,phone,email, new Yst_BaseDao.IDaoCallback() {
			
			@Override
			public void exec(boolean isLocalLoaded, Object data) {
				finish();
				
			}
		});
	}
	
	
}
