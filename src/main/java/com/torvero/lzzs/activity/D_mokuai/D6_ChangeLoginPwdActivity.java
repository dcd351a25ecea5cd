/*
 * Lets the user change the login password. onClick validates the old, new and confirmation fields
 * in a fixed order and stops at the first failed check with a toast. Once all checks pass, it
 * shows a loading dialog and sends the three values through HttpHelper.modifyPass with this
 * activity passed in twice. The reply is handled in the overridden success and fail hooks, and
 * both dismiss the dialog and show a toast. Only success closes the screen.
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
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class D6_ChangeLoginPwdActivity extends BaseActivity {
    @Bind(R.id.old)
    EditText old;
    @Bind(R.id.new_pwd)
    EditText newPwd;
    @Bind(R.id.con_pwd)
    EditText conPwd;

    @OnClick({2131558690, 2131558655})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // Checks in order: old non-empty, new non-empty, new at least six characters,
                // confirmation non-empty, confirmation equal to new. For example, old "abc" with
                // new "12345" stops at the length check with pwd_error and sends nothing.
                if (ValidationUtils.isEmpty(old.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.pwd_null));
                    return;
                }
                if (ValidationUtils.isEmpty(newPwd.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.pwd_null));
                    return;
                }
                // The length rule covers only the new password: "abcde" is rejected here and
                // "abcdef" passes.
                if (newPwd.getText().toString().length() < 6) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.pwd_error));
                    return;
                }
                if (ValidationUtils.isEmpty(conPwd.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.repwd_null));
                    return;
                }
                if (ValidationUtils.isEmpty(conPwd.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.repwd_null));
                    return;
                }
                // Exact, case-sensitive comparison, so "abc123" and "abc123 " differ and give
                // repwd_error.
                if (!newPwd.getText().toString().equals(conPwd.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.repwd_error));
                    return;
                }

                // The dialog stays up until success or fail calls dismiss.
                showDialog(R.string.loading);
                // All three field values are sent as typed, with no trimming.
                HttpHelper.modifyPass(old.getText().toString(), newPwd.getText().toString(),conPwd.getText().toString(), this, this);
                break;
            case R.id.header_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d6_change_login_pwd;
    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("修改登录密码");
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initDatas() {

    }

    /**
     * The toast text is the reply's "msg" value. If that key is absent, getString throws, the
     * catch only logs, and the screen stays open with the dialog already dismissed.
     */
    @Override
    protected void success(JSONObject ob, String url, boolean bool) {
        try {
            dismiss();
            DialogUtils.showLongToast(this, ob.getString("msg"));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fail(String url, String eventTye, JSONObject ob) {
        // eventTye is shown verbatim as the toast text.
        dismiss();
        DialogUtils.showLongToast(this, eventTye);
    }

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
}
