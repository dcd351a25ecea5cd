/*
 * About screen: it sets its header title and closes when the back icon is tapped. It sends no
 * requests, so success and fail are left empty.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;

import org.json.JSONObject;

/**
 * ----------关于我们页面-------------
 */
public class D23_AboutMeActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.icon)
    ImageView icon;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d23_about_me;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {

        // The title text is fixed in code, not read from resources.
        headerTvCenter.setText("关于我们");
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject object, String url, boolean flag) {

    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {

    }

    /**
     * The back icon is the only bound click, and it ends the activity.
     */
    @OnClick(R.id.header_iv_left)
    public void onClick() {

        finish();
    }


}
