/*
 * Feedback screen: the user types text into etContent and taps the submit button to send it
 * through HttpHelper.feedback, with this activity receiving the result. A loading dialog opens
 * just before the request. Both success and fail dismiss it. On success the server's "msg" field
 * is shown as a toast. On fail nothing is shown.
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

/**
 * ---------------我要反馈页面---------------
 */
public class D20_FanKuiActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.et_content)
    EditText etContent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d20_fan_kui;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("我要反馈");
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject object, String url, boolean flag) {
        // Dismissing before reading "msg" closes the dialog even when the response lacks that key
        // and getString throws.
        dismiss();
        try {
            DialogUtils.showLongToast(this, object.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        // No toast here, so a failed send only closes the dialog.
        dismiss();
    }

    @OnClick({R.id.header_iv_left, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.btn:
                // The check runs before showDialog, so empty input returns with a hint toast and
                // no dialog is ever left open.
                if (ValidationUtils.isEmpty(etContent.getText().toString())) {
                    DialogUtils.showLongToast(this, "请输入反馈内容");
                    return;
                }
                showDialog(getResources().getString(R.string.loading));
                // The text is read again from the field at send time rather than reused from the
                // check.
                HttpHelper.feedback(etContent.getText().toString(), this, this);
                break;
        }
    }
}
