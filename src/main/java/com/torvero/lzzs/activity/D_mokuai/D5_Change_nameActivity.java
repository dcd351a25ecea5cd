/*
 * Lets the user change their nickname. initViews prefills name from the saved "current_user_name".
 * A tap on btn shows a loading dialog and sends the edited text through HttpHelper.modifyNickname
 * with this activity as the callback. success toasts the server message, saves the field's text as
 * the new name and closes the screen; fail toasts the error and keeps the screen open for another
 * try.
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

import org.json.JSONException;
import org.json.JSONObject;

//修改用户昵称
public class D5_Change_nameActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_d5_change_name;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("修改昵称");
        name.setText(CommonFunction.getLoginInfo(this,"current_user_name"));
    }
    @Bind(R.id.name)
    EditText name;
    @Override
    protected void success(JSONObject dataJson, String interfaceName, boolean str) {
        try {
            dismiss();
            DialogUtils.showLongToast(D5_Change_nameActivity.this,dataJson.getString("msg"));
            // The name saved is the field's text at the moment the reply arrives, read again
            // rather than taken from the request.
            CommonFunction.saveLoginInfo(D5_Change_nameActivity.this,"current_user_name",name.getText().toString());
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fail(String errCode, String errInfo, JSONObject dataJson) {
        dismiss();
        DialogUtils.showLongToast(D5_Change_nameActivity.this,errInfo);

    }

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @OnClick({R.id.header_iv_left,R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.btn:
                showDialog(R.string.loading);
                // The text is sent as typed; no emptiness or length check happens here before the
                // request.
                HttpHelper.modifyNickname(name.getText().toString(),this,this);
                break;
        }
    }
}
