/*
 * Screen shown after registration succeeds. It hides the header title and offers a back icon that
 * closes the screen and a button that opens E1_LoginActivity through UIController.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.E_mokuai.E1_LoginActivity;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.controller.UIController;

import org.json.JSONObject;

/**
 * 注册成功
 * 登陆
 */
public class a17_RegisterSucceseActivity extends BaseActivity {

    @Bind(R.id.header_tv_center) TextView headerTvCenter;

    @Override protected void beforeView() {

    }

    @Override protected int getContentViewId() {
        return R.layout.activity_a17_register_succese;
    }

    /**
     * The title view is hidden rather than given text, so this screen shows no header title.
     */
    @Override protected void initViews() {headerTvCenter.setVisibility(View.GONE);

    }

    @Override protected void initDatas() {

    }

    @Override
    protected void success(JSONObject root, String mothed_id, boolean net) {
    }

    @Override
    protected void fail(String method_id, String error,JSONObject root) {}

    /**
     * Ids outside the switch are ignored. The login branch does not call finish itself, unlike the
     * back branch.
     */
    @OnClick({R.id.btn, R.id.header_iv_left}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left://返回
                finish();
                break;
            case R.id.btn://登陆
                UIController.toOtherActivity(this, E1_LoginActivity.class);
                break;
        }
    }

}
