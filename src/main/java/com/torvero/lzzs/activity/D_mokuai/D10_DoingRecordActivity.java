/*
 * Shows one of two screens, chosen by the int extra "code". With 1, it marks is_zuoti as "NO" and
 * shows the zuotijilu panel, whose four buttons open the detail screen with a fixed course name.
 * With any other value, it shows mSrv and requests the wrong-question summary through
 * HttpHelper.wrong. The reply reaches success under "/Member/wrong" and refills errorList, the
 * same list the adapter draws from. A row tap then opens the error list for that entry's id,
 * unless its count is "0". initDatas uses the views and the adapter that initViews sets up, so
 * initViews has to run first.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D10_ErrorAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class D10_DoingRecordActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.zuotijilu)
    LinearLayout zuotijilu;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    /**
     * Only 1 selects the record panel; a missing key reads as 0 through Bundle.getInt and so
     * selects the error list.
     */
    private int code;
    /**
     * This is the same list instance given to D10_ErrorAdapter, so it is changed in place with
     * clear and addAll rather than replaced.
     */
    private List<AllBean> errorList;
    private D10_ErrorAdapter d10_errorAdapter;
    /**
     * Holds the latest instance, set in initViews and cleared when that instance is destroyed.
     */
    public  static Activity d10_Ac;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_d10_doing_record;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        d10_Ac =this;
        code = this.getIntent().getExtras().getInt("code");
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        errorList = new ArrayList<>();
        d10_errorAdapter = new D10_ErrorAdapter(this, errorList);
        mSrv.setAdapter(d10_errorAdapter);
        // The summary is fetched once with no paging, so pull-to-refresh and load-more are turned
        // off.
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);

    }

    @Override
    protected void initDatas() {
        if (code==1) {
            CommonFunction.saveLoginInfo(this,"is_zuoti","NO");
            headerTvCenter.setText("做题记录");
            zuotijilu.setVisibility(View.VISIBLE);
            mSrv.setVisibility(View.GONE);
        }else {
            zuotijilu.setVisibility(View.GONE);
            mSrv.setVisibility(View.VISIBLE);
            headerTvCenter.setText("错题本");
            // The loading dialog opened here is closed by dismiss in either success or fail.
            showDialog(getResources().getString(R.string.loading));
            HttpHelper.wrong(this,this);

            // The row listener is installed only in error-list mode, the only mode in which mSrv
            // is visible.
            d10_errorAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object itemData, int position) {
                    // The count is compared as a string: "0" shows a toast built from the entry's
                    // name, and any other value opens the error list for that entry's id.
                    if (!errorList.get(position).getCount().equals("0")){
                        UIController.toD12_D14_D15_ErrorActivity(D10_DoingRecordActivity.this,errorList.get(position).getId());
                    }else {
                        DialogUtils.showLongToast(D10_DoingRecordActivity.this,"暂无"+errorList.get(position).getName()+"错题记录");
                    }
                }
            });

        }

    }


    /**
     * Each record button passes a fixed course name, which D10_Doing_DetailsActivity maps to a
     * sort code; for example, "综合" becomes "5" and "数学" becomes "1".
     */
    @OnClick({R.id.header_iv_left, R.id.jilu_zonghe, R.id.jilu_math, R.id.jilu_eng, R.id.jilu_logic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            //做题记录
            case R.id.jilu_zonghe:
                UIController.toD10_Doing_DetailsActivity(this,"综合");
                break;
            case R.id.jilu_math:
                UIController.toD10_Doing_DetailsActivity(this,"数学");
                break;
            case R.id.jilu_eng:
                UIController.toD10_Doing_DetailsActivity(this,"英语");
                break;
            case R.id.jilu_logic:
                UIController.toD10_Doing_DetailsActivity(this,"逻辑");
                break;
        }

    }

    @Override
    protected void success(JSONObject json, String url, boolean status) {
       // Dismissing first closes the dialog even when the url matches no case or the data cannot
       // be parsed.
       dismiss();
        switch (url) {
          //错题本
            case "/Member/wrong":
               // Clearing first makes a repeated reply replace the rows instead of adding to them.
               errorList.clear();
                try {
                    List<AllBean> allBeen = ParseUtils.parseJsonArray(json.getString("data"), AllBean.class);
                    //获取数据
                    errorList.addAll(allBeen);
                    //更新数据
                    d10_errorAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        dismiss();
        // The server's message is shown as given, with no retry.
        DialogUtils.showLongToast(this, msg);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this instance, so an older instance
        // destroyed after a newer one's initViews does not wipe the newer reference.
        if (d10_Ac == this) {
            d10_Ac = null;
        }
    }

}
