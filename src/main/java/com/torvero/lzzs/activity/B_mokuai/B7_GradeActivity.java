/*
 * Shows the result of a finished practice set: the total, the correct count and the time taken
 * arrive as intent extras, and the per-question results fill a five-column grid. Two buttons open
 * the answer review, either for all questions or only for wrong ones. initViews reads everything
 * in one pass, and onClick only reuses the stored sheetid, leibie, count and correct. A static
 * field exposes the live instance to other code and is cleared only by that same instance.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.B7_ChenjiAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.WanchengDateBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.customview.TasksCompletedView;
import com.torvero.lzzs.util.customview.view.fullymanager.FullyGridLayoutManager;

import java.util.List;

import org.json.JSONObject;

public class B7_GradeActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.zhunquelue)
    TextView zhunquelue;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.progress)
    TasksCompletedView progress;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    /**
     * Filled once from the intent extras in initViews; count and correct must hold decimal
     * integers because they are parsed for the progress ring.
     */
    private List<WanchengDateBean> wanchengDateBeanList;
    private String leibie;
    private String count;
    private String correct;
    private String whenTime;
    private B7_ChenjiAdapter b7_chenjiAdapter;
    private String sheetid;
    /**
     * Holds the most recent instance. It is set in initViews and cleared in onDestroy.
     */
    public static Activity b7_gra;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b7_grade;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        b7_gra = B7_GradeActivity.this;
        // recreate() makes the math practice screen, if its static instance is still set, rebuild
        // itself as a fresh instance.
        if (B2_Do_MathActivity.b2do_ac != null) {
            B2_Do_MathActivity.b2do_ac.recreate();
        }

        CommonFunction.saveLoginInfo(this,"is_zuoti","YES");
        headerTvCenter.setText("练习成绩");
        // getExtras() and the serializable list are required; a missing count or correct extra
        // makes Integer.parseInt throw a few lines further down.
        wanchengDateBeanList = (List<WanchengDateBean>) getIntent().getExtras().getSerializable("list");
        leibie = getIntent().getExtras().getString("leibie");
        count = getIntent().getExtras().getString("count");
        correct = getIntent().getExtras().getString("correct");
        whenTime = getIntent().getExtras().getString("whenTime");
        sheetid = getIntent().getExtras().getString("sheetid");

        // For correct "7" and count "10" this calls setProgress(7, 10, 2), and the text below
        // reads 共10道题，答对7题.
        progress.setProgress(Integer.parseInt(correct), Integer.parseInt(count), 2);
        content.setText("共" + count + "道题，答对" + correct + "题");
        time.setText("用时" + CommonFunction.getTime(whenTime, "mm:ss"));
        b7_chenjiAdapter = new B7_ChenjiAdapter(this, wanchengDateBeanList);
        // Refresh and load-more are turned off because the grid only shows the fixed list taken
        // from the intent.
        mSrv.setLayoutManager(new FullyGridLayoutManager(this, 5));
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);
        mSrv.setAdapter(b7_chenjiAdapter);
    }


    @Override
    protected void initDatas() {

    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance that has already replaced this one in initViews.
        if (b7_gra == this) {
            b7_gra = null;
        }
        super.onDestroy();
    }

    @Override
    protected void success(JSONObject data, String request, boolean skip) {
    }

    @Override
    protected void fail(String requestCode, String message, JSONObject data) {
    }

    @OnClick({R.id.header_iv_left, R.id.error, R.id.hold})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hold:
                UIController.toB8_JieXiActivity(this, sheetid, "0",leibie);

                break;
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.error:
                // Compared as strings: when every answer was correct there is nothing to review,
                // so a toast is shown and no screen opens.
                if (count.equals(correct)) {
                    DialogUtils.showLongToast(this,getString(R.string.noerror));
                    return;
                }
                UIController.toB8_JieXiActivity(this, sheetid, "2",leibie);

                break;
        }
    }
}
