/*
 * Runs one screen that either registers an account or resets a password, chosen by the int extra
 * code read in initViews. The user enters phone, SMS code and password. get_code validates the
 * phone, requests a code and starts a countdown on that link, while btn runs check, which
 * validates the inputs in order and sends a register or reset request. HttpHelper calls take this
 * activity as callback, and their replies return through success or fail keyed by request path.
 * The field code steers both the layout changes and which request check sends.
 */
package com.torvero.lzzs.activity.E_mokuai;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.MyTimeAsyncTask;
import com.torvero.lzzs.util.commom.ValidationUtils;
import com.torvero.lzzs.util.customview.view.MyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册，找回密码
 */
public class E2_RegisterActivity extends BaseActivity {
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_pwd)
    TextView tvPwd;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.wpwd)
    ImageView wpwd;
    @Bind(R.id.cb)
    CheckBox cb;
    @Bind(R.id.sevice)
    TextView sevice;
    @Bind(R.id.get_code)
    TextView get_code;
    @Bind(R.id.fuwu)
    LinearLayout fuwu;
    @Bind(R.id.btn)
    MyButton btn;
    /**
     * Holds the countdown task from the latest get-code tap; onDestroy cancels it.
     */
    private MyTimeAsyncTask myTimeAsyncTask;
    /**
     * Starts true and changes only through the checkbox listener set in initDatas, so an untouched
     * box counts as agreement.
     */
    private boolean isAgreed = true;     //服务条款的自选框

    private int code;       //注册页面传过来的值 ，判断是注册页还是忘记密码界面

    @Override
    protected int getContentViewId() {
        return R.layout.activity_e2_register;
    }

    @Override
    protected void initViews() {
        // getExtras must be non-null; a missing code key returns 0, which like any value other
        // than 1 selects the forgot-password mode.
        code = this.getIntent().getExtras().getInt("code");

        if (this.code == 1) {
            headerTvCenter.setText("注册");
        } else {
            headerTvCenter.setText("忘记密码");
            // In reset mode the agreement row is hidden, and check skips the agreement test as
            // well.
            fuwu.setVisibility(View.GONE);
            btn.setText("保存");
        }
    }

    @Override
    protected void initDatas() {
        // Mirrors the checkbox state into isAgreed so check can read it without touching the view.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgreed = true;
                    Log.e("onClick: ", String.valueOf(isAgreed));
                } else {
                    isAgreed = false;
                    Log.e("onClick: ", String.valueOf(isAgreed));
                }
            }
        });
    }

    @Override
    protected void beforeView() {
    }

    @Override
    protected void success(JSONObject jsonObject, String tag, boolean isHuancun) {
        // Dispatches on the request path that HttpHelper passes back as tag; a reply whose tag is
        // not listed here is ignored.
        switch (tag) {
            case "/Member/register":                       //注册
                try {
                    dismiss();
                    DialogUtils.showLongToast(this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the screen closes even when the reply has no msg
                // field and no toast is shown.
                AppManager.getInstance().killActivity(E2_RegisterActivity.class);                    //关闭本页
                break;
            case "/Member/forget":                      //忘记密码
                try {
                    dismiss();
                    DialogUtils.showLongToast(this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppManager.getInstance().killActivity(E2_RegisterActivity.class);                    //关闭本页
                break;
            case "/OnePage/yhxy":                        //用户协议
                try {
                    dismiss();

                    String content =jsonObject.getJSONObject("data").getString("content");
                    // Title and content come from the same data object; if either key is missing
                    // the JSONException skips the navigation.
                    UIController.toWebviewActivity(this,jsonObject.getJSONObject("data").getString("title"),"", content,2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void fail(String tag, String msg, JSONObject jsonObject) {
        // Handles every failed request the same way: close the loading dialog and show the message
        // passed in.
        dismiss();
        DialogUtils.showLongToast(this, msg);
    }

    @OnClick({R.id.header_iv_left, R.id.get_code, R.id.btn,R.id.wpwd,R.id.sevice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:                                   //左上角返回
                finish();
                break;
            case R.id.get_code:                                            //获取验证码
                if (!ValidationUtils.isMobile(etPhone.getText().toString())) {                   //前台验证phone
                    DialogUtils.showLongToast(this, this.getString(R.string.phone_error));
                    return;
                }
                // The countdown starts right after the request is sent, without waiting for its
                // reply.
                HttpHelper.getCode(etPhone.getText().toString(), this, this);            //获取验证码
                myTimeAsyncTask = new MyTimeAsyncTask(get_code, 60, R.string.reget_code);//倒计时从60秒开始
                myTimeAsyncTask.execute(1000);
                break;
            case R.id.sevice:
                showDialog(getResources().getString(R.string.loading));
                HttpHelper.yhxy(this, this);
                break;
            case R.id.wpwd:
                // mbDisplayFlg is false at first, so the first tap shows the password as plain
                // text with the selected eye icon and the next tap masks it again.
                if (!mbDisplayFlg) {
                    //显示密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wpwd.setImageResource(R.mipmap.e2_eye_sel);
                } else {
                    //隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wpwd.setImageResource(R.mipmap.e2_eye_nor);
                }
                //对调标记
                mbDisplayFlg = !mbDisplayFlg;
                // Asks the field to redraw with the new transformation method.
                etPwd.postInvalidate();
                break;
            case R.id.btn:
                check();        // 前台验证
                break;
            default:
                break;
        }
    }

    /**
     * Tracks whether the password is currently shown in plain text; read and flipped only in
     * onClick.
     */
    private boolean mbDisplayFlg = false;


    /**
     * 前台验证
     */
    private void check() {
        //验证手机号
        if (!ValidationUtils.isMobile(etPhone.getText().toString())) {                   //前台验证phone
            // Each check toasts its own message and returns at the first failure, so the user sees
            // one error at a time, in the order phone, code, password present, password length.
            DialogUtils.showLongToast(this, this.getString(R.string.phone_error));
            return;
        }
        //验证验证码是否为空
        if (ValidationUtils.isEmpty(etCode.getText().toString())) {                      //前台验证 CODE
            DialogUtils.showLongToast(this, this.getString(R.string.code_null));
            return;
        }
        //验证密码是否为空
        if (ValidationUtils.isEmpty(etPwd.getText().toString())) {                       //前台验证 PWD
            DialogUtils.showLongToast(this, this.getString(R.string.pwd_null));
            return;
        }
        //验证密码长度是否小于6
        if (etPwd.getText().length()<6) {                       //前台验证 PWD
            // For example, a five-character password stops here, while six characters pass on to
            // the mode check.
            DialogUtils.showLongToast(this, this.getString(R.string.pwd_error));
            return;
        }
        // code selects the request: 1 sends register after the agreement test, any other value
        // sends the reset request with the same three inputs.
        if (this.code == 1) {
            //验证是否同意用户协议
            if (!isAgreed) {
                DialogUtils.showLongToast(this, this.getString(R.string.service_null));
                return;
            }
            //注册
            showDialog(this.getString(R.string.loading));
            // Phone, code and password are read from the fields again here, so they match what was
            // just validated.
            HttpHelper.register(etPhone.getText().toString(), etCode.getText().toString(),
                    etPwd.getText().toString(), this, this);
        } else {
            //忘记密码
            showDialog(this.getString(R.string.loading));
            HttpHelper.repassword(etPhone.getText().toString(), etCode.getText().toString(),
                    etPwd.getText().toString(), this, this);
        }

    }

    @Override
    protected void onDestroy() {
        // The task is null until get_code is first tapped; cancel(true) also interrupts its worker
        // if it is running.
        if (myTimeAsyncTask != null) {
            myTimeAsyncTask.cancel(true);
        }
        super.onDestroy();
    }
}
