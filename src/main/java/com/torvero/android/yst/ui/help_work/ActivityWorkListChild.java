package com.torvero.android.yst.ui.help_work;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.android.yst.ui.base.BaseActivity;
import com.torvero.android.yst.ui.help_work.adapter.WorkListChildAdapter;
import com.torvero.yst.dao.Faq_work_listDao;
import com.torvero.yst.dao.Faq_work_replyDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.WorkReplyBean;
import com.torvero.yst.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条留言和它的回复(extras: pid, title, content, date); 下面可以再回复.
 */
public class ActivityWorkListChild extends BaseActivity {
    private final List<WorkReplyBean> mList = new ArrayList<WorkReplyBean>();
    private WorkListChildAdapter mAdapter;
    private String mPid;
    private EditText mReply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("留言详情");
        setContentView(ResUtils.getLayoutId(this, "yst_activity_work_list_child"));
        initViews();
        mPid = getIntent().getStringExtra("pid");
        ((TextView) findViewById(getId("yst_txt_title"))).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(getId("yst_txt_content"))).setText(getIntent().getStringExtra("content"));
        ((TextView) findViewById(getId("yst_txt_date"))).setText(getIntent().getStringExtra("date"));
        mReply = (EditText) findViewById(getId("yst_et_reply"));
        findViewById(getId("yst_btn_reply")).setOnClickListener(this);
        ListView listView = (ListView) findViewById(getId("yst_listView"));
        mAdapter = new WorkListChildAdapter(this, mList);
        listView.setAdapter(mAdapter);
        showReplies();
    }

    private void showReplies() {
        mList.clear();
        mList.addAll(Faq_work_replyDao.getInstance(this).getData(mPid));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("yst_btn_reply")) {
            final String content = mReply.getText().toString().trim();
            if (isEmpty(content)) {
                showMsg("请输入回复内容");
                return;
            }
            showDailogLoading(this, "提交中...");
            Faq_work_replyDao.getInstance(this).postData(content, mPid, new Yst_BaseDao.IDaoCallback() {
                @Override
                public void exec(boolean isOk, Object data) {
                    hideDailogLoading();
                    if (isOk) {
                        mReply.setText("");
                        // The reply is stored with the ticket list, so the list is fetched again.
                        Faq_work_listDao.getInstance(ActivityWorkListChild.this).postData(1, ActivityWorkList.PAGE_SIZE, 0, new Yst_BaseDao.IDaoCallback() {
                            @Override
                            public void exec(boolean isOk, Object data) {
                                showReplies();
                            }
                        });
                        showMsg("回复已提交");
                    } else {
                        showMsg("" + data);
                    }
                }
            });
        } else {
            super.onClick(v);
        }
    }
}
