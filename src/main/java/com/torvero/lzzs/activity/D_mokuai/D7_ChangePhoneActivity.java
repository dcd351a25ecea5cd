/*
 * Changes the bound phone number in two steps. Tapping the code view checks the number typed in
 * old, starts a 60-step countdown on that view and requests a verification code. Tapping submit
 * checks the number and the code, shows a loading dialog and calls changePhone. success tells the
 * two replies apart by request path: a phone change saves the number locally, toasts and closes,
 * while a code reply only toasts. The countdown is kept in a field so onDestroy can cancel it.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.MyTimeAsyncTask;
import com.torvero.lzzs.util.commom.ValidationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class D7_ChangePhoneActivity extends BaseActivity {
    @Bind(R.id.old)
    EditText old;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.code)
    TextView code;
    /**
     * Holds the latest countdown; a new tap on the code view replaces the reference without
     * cancelling the earlier task.
     */
    private MyTimeAsyncTask myTimeAsyncTask;

    @OnClick({R.id.header_iv_left, R.id.btn, R.id.code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // Submit needs a number that ValidationUtils.isMobile accepts and a non-empty
                // code; the code's format is not checked.
                if (!ValidationUtils.isMobile(old.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.phone_error));
                    return;
                }

                if (ValidationUtils.isEmpty(etCode.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.code_null));
                    return;
                }
                showDialog(getResources().getString(R.string.loading));
                HttpHelper.changePhone(old.getText().toString(),etCode.getText().toString(), this, this);
                break;
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.code:
                if (!ValidationUtils.isMobile(old.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.phone_error));
                    return;

                }
                // The countdown starts before getCode is sent, so it keeps running even when the
                // request fails and fail only toasts.
                myTimeAsyncTask = new MyTimeAsyncTask(code, 60, R.string.reget_code);
                myTimeAsyncTask.execute(1000);
                HttpHelper.getCode(old.getText().toString(), this, this);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d7_change_phone;
    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("更换手机号");
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject ob, String url, boolean bool) {
        // Routing is by exact path, so a path that differs only in case, such as
        // "/member/changePhone", matches neither branch and is ignored.
        switch (url) {
            case "/Member/changePhone":
                try {
                    // The number is saved under current_user_phone before the msg lookup, so it is
                    // stored even if reading msg throws.
                    CommonFunction.saveLoginInfo(this,"current_user_phone",old.getText().toString());
                    dismiss();
                    DialogUtils.showLongToast(this, ob.getString("msg"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/member/getCode":
                try {
                    // No dismiss here, because the code request never opened the loading dialog.
                    DialogUtils.showLongToast(this, ob.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void fail(String url, String eventTye, JSONObject ob) {
        // fail serves both requests; after a failed code request there is no dialog open to
        // dismiss.
        DialogUtils.showLongToast(this, eventTye);
        dismiss();
    }

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;

    @Override
    protected void onDestroy() {
        // The field is null if the code view was never tapped.
        if (myTimeAsyncTask != null) {
            myTimeAsyncTask.cancel(true);
        }
        super.onDestroy();
    }


}
