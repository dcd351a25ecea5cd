/*
 * Pays for one live video. initViews reads the video's id, price and display texts from the
 * launching intent and fills the summary. onClick records the selected payment row in typePay, and
 * the pay button requests an order from the server. In success, the sign field of the reply is
 * either run through the Alipay SDK on a worker thread, opened as a VIEW URI, or loaded in
 * PayWebActivity. A successful Alipay result comes back through mHandler, which posts PayMessage
 * and an ISBUY broadcast and closes the screen.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.D_mokuai.D7_ChangePhoneActivity;
import com.torvero.lzzs.alipay.PayResult;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.PayMessage;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播视频支付
 */
public class A22_PayForLiveActivity extends BaseActivity {

    private IWXAPI api;
    @Bind(R.id.cb_weixin)
    View cbWeixin;
    @Bind(R.id.cb_zhifubao)
    View cbZhifubao;
    @Bind(R.id.cb_yinlian)
    View cbYinlian;
    @Bind(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @Bind(R.id.ll_weixin)
    LinearLayout llWeixin;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    /**
     * Payment method code sent to the server and used to branch in success: "1" for ll_zhifubao
     * (the default), "2" for ll_weixin and "4" for ll_yinlian.
     */
    private String typePay = "1";

    @Bind(R.id.one_price)
    TextView one_price;
    @Bind(R.id.emoji_img)
    ImageView emoji_img;
    @Bind(R.id.one_content)
    TextView one_content;// 标题
    @Bind(R.id.one_num)
    TextView one_num;// 观看人数
    @Bind(R.id.all_price)
    TextView all_price;// 总价格


    /**
     * Order parameters taken from the launching intent and passed unchanged to HttpHelper.livepay;
     * price is also shown in the total.
     */
    private String live_id;
    private String tid;
    private String price;


    @Override
    protected void initViews() {
        // Registered here so onEventMainThread can close this screen when a PayMessage is posted;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        headerTvCenter.setText("支付");
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        live_id = getIntent().getStringExtra("live_id");// 视频ID
        tid = getIntent().getStringExtra("tid");
        price = getIntent().getStringExtra("price");
        String img = getIntent().getStringExtra("img");
        String timeInfo = getIntent().getStringExtra("timeInfo");
        String title = getIntent().getStringExtra("title");
        String  watchInfo = getIntent().getStringExtra("watchInfo");
        getIntent().getStringExtra("liveType");

        // The img extra is a path appended to a fixed media host, and the zw_video image shows
        // until the bitmap loads.
        Glide.with(this)
                .load("http://media.example:8082" + img).asBitmap().placeholder(R.mipmap.zw_video).into(emoji_img);
        one_content.setText(title);
        one_price.setText(timeInfo);
        one_num.setText(watchInfo);
        all_price.setText("共计：¥" + price);
    }

    private CjReceiver buyReceiver;
    /**
     * Runs on the main thread and receives the Alipay result map that the thread in mALipay sends
     * with what = 1; other what values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" takes the success path. Any other status opens the
                // DialogUtils.Hit dialog and leaves the screen open so the user can choose again.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The PayMessage post also reaches this activity's own onEventMainThread,
                    // which calls finish; the ISBUY broadcast is limited to this app's package.
                    EventBus.getDefault().post(new PayMessage());
                    Intent intent = new Intent("com.torvero.lzzs.ISBUY");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    Toast.makeText(A22_PayForLiveActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    dialogVIP = DialogUtils.Hit(A22_PayForLiveActivity.this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogVIP.dismiss();
                                }

                            });
                }
            }
        }
    };
    private Dialog dialogVIP;

    @Override
    protected void initDatas() {
        // CjReceiver is given mHandler and listens for the same ISBUY action that a successful
        // payment broadcasts.
        buyReceiver = new CjReceiver(mHandler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvero.lzzs.ISBUY");
        registerReceiver(buyReceiver, filter);
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_a22__pay_for_live;
    }

    @Override
    protected void success(JSONObject jsonObject, String apiName, boolean isOk) {
        dismiss();
        if (typePay.equals("1")) {
            // 支付宝支付
            try {
                // For "1" the sign field holds the order string passed to PayTask. If sign is
                // missing, the JSONException is only printed and nothing is paid.
                String orderInfo = jsonObject.getString("sign");
                mALipay(orderInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Logger.i(jsonObject.toString());
                // For "2" the sign is parsed as a URI and handed to whatever app handles VIEW, and
                // this screen finishes. Any other type, which from onClick can only be "4", opens
                // the sign in PayWebActivity and leaves this screen open.
                if (typePay.equals("2")){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(jsonObject.getString("sign")));
                    startActivity(intent);
                    finish();
                }else {

                    Logger.i(jsonObject.toString());
                    Intent intent = new Intent(this, PayWebActivity.class);
                    intent.putExtra("payUrl",jsonObject.getString("sign"));
                    startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void fail(String errCode, String msg, JSONObject jsonObject) {
        // Closes the loading dialog and shows the server's message; typePay is unchanged, so the
        // user can press pay again.
        dismiss();
        DialogUtils.showLongToast(A22_PayForLiveActivity.this, msg);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the
     * result map back to mHandler. The true argument lets the SDK show its own loading UI.
     */
    private void mALipay(final String payinfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(A22_PayForLiveActivity.this);
                Map<String, String> result = alipay.payV2(payinfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;

                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onPause() {
        // Only the "4" method dismisses the loading dialog on pause; for the other methods,
        // success or fail does it.
        if(typePay.equals("4"))
            dismiss();
        super.onPause();
    }

    @OnClick({R.id.header_iv_left, R.id.ll_zhifubao, R.id.ll_weixin, R.id.ll_yinlian,R.id.go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            // Each payment row shows the selected image on its own check view and the normal image
            // on the other two, so exactly one row is marked.
            case R.id.ll_zhifubao:// 支付宝
                cbWeixin.setBackgroundResource(R.mipmap.a4_btn_nor);
                cbZhifubao.setBackgroundResource(R.mipmap.a4_btn_sel);
                cbYinlian.setBackgroundResource(R.mipmap.a4_btn_nor);
                typePay = "1";
                break;
            case R.id.ll_weixin:// 微信
                cbWeixin.setBackgroundResource(R.mipmap.a4_btn_sel);
                cbZhifubao.setBackgroundResource(R.mipmap.a4_btn_nor);
                cbYinlian.setBackgroundResource(R.mipmap.a4_btn_nor);
                typePay = "2";
                break;
            case R.id.ll_yinlian:// 银联
                cbWeixin.setBackgroundResource(R.mipmap.a4_btn_nor);
                cbZhifubao.setBackgroundResource(R.mipmap.a4_btn_nor);
                cbYinlian.setBackgroundResource(R.mipmap.a4_btn_sel);
                typePay = "4";
                break;

            case R.id.go_pay:
                // With "1" selected, which includes the default, the pay button only shows a
                // not-yet-available toast and sends no request.
                if (typePay.equals("1")){
                    DialogUtils.showLongToast(A22_PayForLiveActivity.this, "暂未实现，敬请期待！");
                    return;
                }
                // A user with no stored phone number is sent to D7_ChangePhoneActivity first, and
                // no order is requested.
                if (CommonFunction.getLoginInfo(this, "current_user_phone").isEmpty()) {
                    UIController.toOtherActivity(this, D7_ChangePhoneActivity.class);// 完善手机号码
                    return;
                }
                showDialog(getResources().getString(R.string.loading));
                // The reply comes back to this activity's success or fail, and both close the
                // loading dialog shown just above.
                HttpHelper.livepay(live_id, tid, price, typePay, this, this);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(PayMessage userBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the two registrations made in initViews and initDatas; the null check covers
        // destruction before initDatas has run.
        EventBus.getDefault().unregister(this);
        if (buyReceiver != null) {
            unregisterReceiver(buyReceiver);
        }
        super.onDestroy();
    }



}
