/*
 * Closing screen for looking through a finished exercise. It sets the title and shows the next
 * button only when the stored login value "is_zuoti" is "YES". Clicks either close the screen or
 * pass a list of activity classes to AppManager.killActivity.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.D_mokuai.D10_DoingRecordActivity;
import com.torvero.lzzs.activity.D_mokuai.D10_Doing_DetailsActivity;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.customview.view.MyButton;

import org.json.JSONObject;

public class B10_LookEndActivity extends BaseActivity {

    @Bind(R.id.header_tv_center) TextView headerTvCenter;
    @Bind(R.id.next)
    MyButton next;

    @Override protected void beforeView() {

    }

    @Override protected int getContentViewId() {
        return R.layout.activity_b10_look_end;
    }

    @Override protected void initViews() {
        headerTvCenter.setText("查看结束");
        // The comparison is case-sensitive: "YES" shows next, while "yes" or any other stored
        // value hides it.
        if (CommonFunction.getLoginInfo(B10_LookEndActivity.this,"is_zuoti").equals("YES")){
            next.setVisibility(View.VISIBLE);
        }else {
            next.setVisibility(View.GONE);
        }
    }

    @Override protected void initDatas() {

    }

    @Override protected void success(JSONObject root, String mothed_id, boolean net) {

    }

    @Override protected void fail(String method_id, String error, JSONObject root) {

    }

    @OnClick({ R.id.header_iv_left, R.id.home ,R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back only finishes this screen.
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.home:
                // Home passes six classes, this one and the two D_mokuai record screens among
                // them.
                AppManager.getInstance()
                        .killActivity(B2_Do_MathActivity.class, B10_LookEndActivity.class, B8_JieXiActivity.class,
                                B7_GradeActivity.class, D10_DoingRecordActivity.class,
                                D10_Doing_DetailsActivity.class);
                break;
            // next passes three classes, all also in home's list, leaving out B2_Do_MathActivity
            // and the D_mokuai screens.
            case R.id.next:
                AppManager.getInstance()
                        .killActivity(B10_LookEndActivity.class, B8_JieXiActivity.class,
                                B7_GradeActivity.class);
                break;
        }
    }

}
