/*
 * Lists the user's purchased courses. initViews sets the title and creates an empty CourseBean
 * list shared with a OneFragmentAdapter built with the extra argument 3. It disables refresh and
 * load-more and requests the data through HttpHelper.haveBuy behind a loading dialog. success
 * clears the list and parses the "data" array. When that array has entries, success appends them
 * and notifies the adapter; otherwise it toasts that there are no purchased courses.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D9_AlreadyBuyAdapter;
import com.torvero.lzzs.adapter.OneFragmentAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class D9_AlreadyBuyActivity extends BaseActivity {

    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    private List<CourseBean> courseBeanList;
    private D9_AlreadyBuyAdapter d9_alreadyBuyAdapter;
    private OneFragmentAdapter adapter;
    @OnClick(R.id.header_iv_left)
    public void onClick() {
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d9_already_buy;
    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("已购课程");
        courseBeanList = new ArrayList<>();
        // The adapter holds courseBeanList itself, so success updates rows by mutating that list
        // and notifying.
        adapter = new OneFragmentAdapter(this, courseBeanList,3);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);
        mSrv.setAdapter(adapter);
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.haveBuy(this,this);
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject ob, String url, boolean bool) {
        // Starts null, so a JSONException that skips the parse falls through to the empty branch
        // and its toast.
        List<CourseBean> courseBeen=null;
        try {
            // The clear happens before parsing, and the adapter is notified only in the non-empty
            // branch below.
            courseBeanList.clear();
            courseBeen= ParseUtils.parseJsonArray(ob.getString("data"), CourseBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, an empty array "[]" gives size 0 and shows the toast, while three parsed
        // entries are appended and shown.
        if(courseBeen != null && courseBeen.size()>0) {
            courseBeanList.addAll(courseBeen);
            adapter.notifyDataSetChanged();
        }else{
            DialogUtils.showLongToast(this,"暂无"+"已购课程");
        }

        // Runs after either branch, so the dialog stays up until the parse and any toast are done.
        dismiss();
    }

    @Override
    protected void fail(String url, String eventTye, JSONObject ob) {
        // The error text eventTye is shown verbatim, and the list is left as it was.
        dismiss();
        DialogUtils.showLongToast(this,eventTye);
    }

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
}
