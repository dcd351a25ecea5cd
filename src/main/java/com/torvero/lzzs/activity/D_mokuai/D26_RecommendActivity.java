/*
 * Shows the invite-friends screen. initViews reveals a share icon in the header and sets the
 * title. initDatas shows a loading dialog and starts the recommend request with this activity as
 * its callback. success parses the reply's "data" object into myRecommend, fills the list with its
 * users and loads its image into ivMyCode; fail only closes the dialog. Tapping the share icon
 * opens a bottom dialog whose four entries share myRecommend's share URL to the chosen platform,
 * so sharing relies on success having filled myRecommend first.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.MyRecommendAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.MyRecommend;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.share.UmengShare;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.customview.MyListView;

import org.json.JSONException;
import org.json.JSONObject;

// 邀请好友
public class D26_RecommendActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_d26__recommend;
    }
    @Bind(R.id.header_iv_right)
    ImageView headerIvRight;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.listView)
    MyListView listView;

    MyRecommendAdapter  adapter;
    @Bind(R.id.iv_my_code)
    ImageView ivMyCode;

    @Override
    protected void initViews() {
        headerIvRight.setVisibility(View.VISIBLE);
        headerIvRight.setImageResource(R.mipmap.a2_share);
        headerTvCenter.setText("推荐好友");
    }

    @Override
    protected void initDatas() {
        // The loading dialog opened here is closed by dismiss in either success or fail.
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.MyRecommend(this,this);
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void success(JSONObject dataJson, String interfaceName, boolean str) {
        Logger.i(dataJson.toString());
        // Dismissing before parsing means a malformed reply still removes the loading dialog.
        dismiss();
        try {
            // A missing "data" key throws JSONException, caught below. In that case myRecommend
            // keeps its earlier value, which is null on a first load, and the list stays without
            // an adapter.
            myRecommend = ParseUtils.parseJsonObject(dataJson.getString("data"),MyRecommend.class);
            adapter = new MyRecommendAdapter(this,myRecommend.getUser());
            listView.setAdapter(adapter);
            // getImg is joined to the media host prefix, so a value such as "/code.png" loads from
            // that host at that path. The placeholder and the error image are the same drawable.
            Glide.with(this).load("http://media.example:8082"+myRecommend.getImg()).placeholder(R.mipmap.zw_video).error(R.mipmap.zw_video).into(ivMyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fail(String errCode, String errInfo, JSONObject dataJson) {
        dismiss();
    }

    @OnClick(R.id.header_iv_right)
    public void onClickView(View view) {
        // The binder attaches this handler only to header_iv_right, so this check matches on every
        // tap that reaches here.
        if (view.getId() == R.id.header_iv_right) {
            chooseShareWay();
        }
    }

    @OnClick(R.id.header_iv_left)
    public void onClick(View view) {
        // Like onClickView, this is bound to a single id, the left header icon, and closes the
        // screen.
        if (view.getId() == R.id.header_iv_left) {
            finish();
        }
    }

    /**
     * Stays null until success parses a reply. A share tap before then throws a
     * NullPointerException inside the listener's try block, where it is caught and printed.
     */
    private MyRecommend myRecommend;
    //选择分享方式弹出框
    public void chooseShareWay() {
        //全屏
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        // The view is inflated with no parent, so it has no layout params until setContentView
        // below attaches it to the dialog window.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        contentView.findViewById(R.id.close).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        }));
        contentView.findViewById(R.id.ll_weChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry closes the dialog before handing off to the share call, so the dialog
                // is gone even if the share throws.
                bottomDialog.dismiss();
                try {
                    // The four share listeners differ only in the SHARE_MEDIA target; title, text
                    // and URL are identical.
                    UmengShare.SharePic(D26_RecommendActivity.this,"推荐好友","MBA直通车，欢迎加入我们！", myRecommend.getShare_url(), SHARE_MEDIA.WEIXIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        contentView.findViewById(R.id.ll_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                try {
                    UmengShare.SharePic(D26_RecommendActivity.this,"推荐好友","MBA直通车，欢迎加入我们！", myRecommend.getShare_url(), SHARE_MEDIA.WEIXIN_CIRCLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        contentView.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                try {
                    UmengShare.SharePic(D26_RecommendActivity.this,"推荐好友","MBA直通车，欢迎加入我们！", myRecommend.getShare_url(), SHARE_MEDIA.QQ);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        contentView.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                try {
                    UmengShare.SharePic(D26_RecommendActivity.this,"推荐好友","MBA直通车，欢迎加入我们！", myRecommend.getShare_url(), SHARE_MEDIA.QZONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bottomDialog.setContentView(contentView);
        // This must come after setContentView: before the view is attached, getLayoutParams would
        // have nothing to return for a parentless inflate.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the sheet to the full screen width in pixels, for example 1080 on a 1080-wide
        // display.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Pins the window to the bottom edge, giving the bottom-sheet placement used with the
        // BottomDialog style.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        bottomDialog.show();
    }
}
