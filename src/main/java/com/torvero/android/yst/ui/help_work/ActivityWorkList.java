package com.torvero.android.yst.ui.help_work;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.android.yst.ui.base.BaseActivity;
import com.torvero.android.yst.ui.help_work.adapter.WorkListAdapter;
import com.torvero.yst.dao.Faq_work_listDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.WorkListBean;
import com.torvero.yst.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的留言: 先显示本地保存的, 再从服务器取第一页刷新. 点一条进入它的回复.
 */
public class ActivityWorkList extends BaseActivity {
    static final int PAGE_SIZE = 20;
    private final List<WorkListBean> mList = new ArrayList<WorkListBean>();
    private WorkListAdapter mAdapter;
    private TextView mEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的留言");
        setContentView(ResUtils.getLayoutId(this, "yst_activity_work_list"));
        initViews();
        mEmpty = (TextView) findViewById(getId("yst_txt_empty"));
        ListView listView = (ListView) findViewById(getId("yst_listView"));
        mAdapter = new WorkListAdapter(this, mList);
        listView.setAdapter(mAdapter);
        showLocal();
        showDailogLoading(this, "加载中...");
        Faq_work_listDao.getInstance(this).postData(1, PAGE_SIZE, 0, new Yst_BaseDao.IDaoCallback() {
            @Override
            public void exec(boolean isOk, Object data) {
                hideDailogLoading();
                if (!isOk) {
                    showMsg("" + data);
                }
                showLocal();
            }
        });
    }

    private void showLocal() {
        mList.clear();
        mList.addAll(Faq_work_listDao.getInstance(this).getData(1, PAGE_SIZE));
        mAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(mList.isEmpty() ? TextView.VISIBLE : TextView.GONE);
    }
}
