/*
 * Registration form with a phone number, verification code, password with a show or hide toggle,
 * and a terms checkbox. Taps on four ids go to onClick. get_code validates the phone and starts a
 * countdown task on the get_code label, wpwd flips the password's visibility, and btn runs the
 * field checks in order before showing a loading dialog and opening a17_RegisterSucceseActivity.
 * Two flags hold state between calls: cbChecked mirrors the checkbox through a listener set in
 * initViews, and mbDisplayFlg records whether the password is shown. success and fail have empty
 * bodies.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.MyTimeAsyncTask;
import com.torvero.lzzs.util.commom.ValidationUtils;

import org.json.JSONObject;

public class A16_GuideRegisterActivity extends BaseActivity {


    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.yaoqingren)
    TextView yaoqingren;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.get_code)
    TextView getCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.wpwd)
    ImageView wpwd;
    @Bind(R.id.cb)
    CheckBox cb;

    /**
     * Holds the latest countdown task; a new one is created on each valid tap because an AsyncTask
     * instance can only be executed once.
     */
    private MyTimeAsyncTask myTimeAsyncTask;
    /**
     * Starts true, so the terms check passes until the checkbox listener reports an uncheck; the
     * submit check reads this flag rather than the checkbox.
     */
    private boolean cbChecked=true;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_a16__guide_register;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        headerTvCenter.setVisibility(View.GONE);
        // The listener keeps cbChecked in step with every change of the checkbox; the log lines
        // only print the new value.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    cbChecked=true;
                    Log.e("onClick: ",String.valueOf(cbChecked));
                }
                else
                {
                    cbChecked=false;
                    Log.e("onClick: ",String.valueOf(cbChecked));
                }
            }
        });

    }

    @Override
    protected void initDatas() {

    }


    @Override
    protected void success(JSONObject jsonObject, String api, boolean is) {
    }

    @Override
    protected void fail(String apiName, String error, JSONObject jsonObject) {

    }
    /**
     * False means the password is masked, so the first tap on wpwd reveals it.
     */
    private boolean mbDisplayFlg = false; // 密码显示或隐藏标志
    @OnClick({R.id.header_iv_left, R.id.get_code,  R.id.wpwd, R.id.btn})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.header_iv_left:
                finish();
                break;

            case R.id.get_code:
                if (!ValidationUtils.isMobile(etPhone.getText().toString())) {
                    DialogUtils.showLongToast(this, getString(R.string.phone_error));
                    break;
                }

                // The task receives the get_code label, the value 10 and the reget_code string,
                // and is started with 1000.
                myTimeAsyncTask = new MyTimeAsyncTask(getCode, 10, R.string.reget_code);
                myTimeAsyncTask.execute(1000);

                break;
            case R.id.wpwd:
                // When hidden, the plain-text transformation is applied and the selected eye icon
                // shown; otherwise the mask and normal icon return. The flag flips afterwards, so
                // it always describes the state just set.
                if (!mbDisplayFlg) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wpwd.setImageResource(R.mipmap.e2_eye_sel);

                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wpwd.setImageResource(R.mipmap.e2_eye_nor);

                }
                mbDisplayFlg = !mbDisplayFlg;
                // Redraws the field so the new transformation shows at once.
                etPwd.postInvalidate();
                break;
            case R.id.btn:

                // Checks run in order: valid phone, non-empty code, non-empty password, password
                // of at least six characters, then agreement. The first failure toasts and breaks,
                // so a five-character password passes the empty check but stops at the length
                // check.
                if (!ValidationUtils.isMobile(etPhone.getText().toString())) {
                    DialogUtils.showLongToast(this, getString(R.string.phone_error));
                    break;
                }
                if (ValidationUtils.isEmpty(etCode.getText().toString())) {
                    DialogUtils.showLongToast(this, getString(R.string.code_null));
                    break;
                }
                if (ValidationUtils.isEmpty(etPwd.getText().toString())) {
                    DialogUtils.showLongToast(this, getString(R.string.pwd_null));
                    break;
                }
                if (etPwd.getText().length() < 6) {
                    DialogUtils.showLongToast(this, getString(R.string.pwd_error));
                    break;
                }

                if(cbChecked==false)
                {
                    DialogUtils.showLongToast(this, getString(R.string.service_null));
                    break;

                }
                showDialog(getString(R.string.loading));
                // Opens the success screen directly after the dialog is shown; this method does
                // not dismiss it.
                UIController.toOtherActivity(this, a17_RegisterSucceseActivity.class);
                break;


            default:

        }

    }
}
