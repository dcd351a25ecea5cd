/*
 * Shows the purchase screen for a course, or for a single video when a video id is passed in, and
 * starts the buy request for the chosen payment type. initViews reads the item from intent extras
 * and asks HttpHelper for course info. success fills the screen for each response action, and fail
 * handles errors. onClick lets the user choose one of three payment rows and then pay. A buy
 * response either opens the returned sign value as a URI, for type "2", or shows it in
 * PayWebActivity. A broadcast, a PayMessage event or an Alipay result closes the screen.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.torvero.lzzs.bean.CourseInfoBean;
import com.torvero.lzzs.bean.LoginBean;
import com.torvero.lzzs.bean.PayMessage;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class A4_PayActivity extends BaseActivity {


    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    /**
     * Every one of these is overwritten from intent extras in initViews. An empty vid selects the
     * whole-course layout in success, and any other value selects the single-video layout.
     */
    private String cid, title, content, vid = "", imgUrl;
    @Bind(R.id.emoji_img)
    ImageView emojiImg;
    @Bind(R.id.tag)
    ImageView tag;
    @Bind(R.id.one_content)
    TextView oneContent;
    @Bind(R.id.one_price)
    TextView onePrice;
    @Bind(R.id.one_num)
    TextView oneNum;
    @Bind(R.id.pay_price)
    TextView payPrice;
    @Bind(R.id.qiehuan)
    ToggleButton qiehuan;
    @Bind(R.id.cb_zhifubao)
    View cbZhifubao;
    @Bind(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @Bind(R.id.cb_weixin)
    View cbWeixin;
    @Bind(R.id.cb_yinlian)
    View cbYinlian;
    @Bind(R.id.ll_weixin)
    LinearLayout llWeixin;

    @Bind(R.id.all_price)
    TextView allPrice;
    /**
     * typePay holds the selected payment code: "1" by default and for ll_zhifubao, "2" for
     * ll_weixin and "4" for ll_yinlian. is_use follows the qiehuan toggle as "1" or "0". Both are
     * sent unchanged to HttpHelper.buy.
     */
    private String typePay = "1", is_use = "1";
    private String peice;

    private IWXAPI api;

    /**
     * Kept as a field so that the dialog's own click listener, created before the dialog exists,
     * can reach it and dismiss it.
     */
    private Dialog dialogVIP;

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_a4_pay;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        // Registration comes first so that a PayMessage posted while this screen is open reaches
        // onEventMainThread. onDestroy undoes it.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        headerTvCenter.setText("支付");
        Intent in = getIntent();
        // getExtras() is dereferenced directly, so the launching intent has to carry an extras
        // bundle. A missing key just yields null for that field.
        cid = in.getExtras().getString("cid");
        title = in.getExtras().getString("title");
        vid = in.getExtras().getString("vid");
        imgUrl = in.getExtras().getString("img");
        content = in.getExtras().getString("content");
        peice = in.getExtras().getString("price");

        qiehuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_use = "1";
                } else {
                    is_use = "0";
                }
            }
        });


        // The loading dialog shown here is closed by the dismiss() at the end of success or at the
        // start of fail.
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.courseInfo(vid, cid, this, this);
    }

    /**
     * Dispatches on the request path. Every case falls through to dismiss(), except the type "2"
     * buy path, which returns early. A JSONException in any case is only printed, so the views
     * keep their previous text.
     */
    @Override
    protected void success(JSONObject res, String action, boolean isOk) {
        switch (action) {
            case "/Course/courseInfo":
                try {
                    CourseInfoBean bean = ParseUtils.parseJsonObject(res.getString("data"), CourseInfoBean.class);
                    // The wallet amount is read from the top level of res, next to "data" rather
                    // than inside it.
                    payPrice.setText("使用钱包支付（¥" + res.getString("wallet") + "）");
                    Glide.with(this).load("http://media.example:8082" + bean.getPicture()).asBitmap().placeholder(R.mipmap.zw_video).into(emojiImg);
                    oneContent.setText(bean.getTitle());
                    // Tag "1" shows the new badge, "2" shows the hot badge, and anything else
                    // hides the tag view. bean.getTag() is called directly, so a course without a
                    // tag value would throw here.
                    if (bean.getTag().equals("1")) {
                        tag.setVisibility(View.VISIBLE);
                        tag.setImageResource(R.mipmap.a1_new);
                    } else if (bean.getTag().equals("2")) {
                        tag.setVisibility(View.VISIBLE);
                        tag.setImageResource(R.mipmap.a1_hot);
                    } else {
                        tag.setVisibility(View.GONE);
                    }

                    // With vid "" the row shows the course price in red and "购买：12课时" for a course
                    // with 12 classes. Otherwise it shows the video title and its price. Both
                    // branches put the old price into the total.
                    if (vid.equals("")) {
                        onePrice.setTextColor(getResources().getColor(R.color.red1));
                        oneNum.setTextColor(getResources().getColor(R.color.hintcolor_day));
                        onePrice.setText("¥" + bean.getOldPrice());
                        oneNum.setText("购买：" + bean.getClasses() + "课时");
                        allPrice.setText("共计：¥" + bean.getOldPrice());
                    } else {
                        onePrice.setText(bean.getV_title());
                        oneNum.setText("¥" + bean.getOldPrice());
                        allPrice.setText("共计：¥" + bean.getOldPrice());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case "/Member/myInfo": //获取个人资料

                try {
                    LoginBean user = ParseUtils.parseJsonObject(res.getString("data"), LoginBean.class);
                    // Refreshes the wallet label from the user's balance instead of the
                    // course-info wallet value.
                    payPrice.setText("使用钱包支付（¥" + user.getBalance() + "）");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case "/Buy/buyxjy":
                try {
                    Logger.i(res.toString());
                    // The server's "sign" value is opened as a URI through ACTION_VIEW and the
                    // screen finishes. The return means the dismiss() after the switch is not
                    // reached on this path.
                    if (typePay.equals("2")) {//微信
                        Intent e = new Intent();
                        e.setAction(Intent.ACTION_VIEW);
                        e.setData(Uri.parse(res.getString("sign")));
                        startActivity(e);
                        finish();
                        return;
                    } else {
                        // Types other than "2" load the sign value in PayWebActivity and keep this
                        // screen open behind it.
                        Intent intent = new Intent(this, PayWebActivity.class);
                        intent.putExtra("payUrl", res.getString("sign"));
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

        }
        dismiss();
    }


    /**
     * A response whose status is 2 sends the same ISBUY broadcast as a successful payment and
     * closes the screen. The toast with msg is shown in every case, including after finish() was
     * requested.
     */
    @Override
    protected void fail(String action, String msg, JSONObject res) {
        dismiss();
        if (res != null)
            try {
                if (res.getInt("status") == 2) {
                    sendBroadcast(new Intent("com.torvero.lzzs.ISBUY"));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        DialogUtils.showLongToast(A4_PayActivity.this, msg);
    }


    // 支付宝
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread and receives the map that mALipay's worker thread posts with
        // what == 1. Any other what value is ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);


                    payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {

                        Intent intent = new Intent("com.torvero.lzzs.ISBUY");
                        sendBroadcast(intent);
                        Toast.makeText(A4_PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        // A non-success status opens the DialogUtils.Hit dialog. Its button only
                        // dismisses it, and the screen stays open so the user can try again.
                        dialogVIP = DialogUtils.Hit(A4_PayActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogVIP.dismiss();
                            }
                        });
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread. The true argument
     * lets the SDK show its own loading indicator. The result map goes back to the main thread
     * through mHandler, because views and finish() must be used there.
     */
    private void mALipay(final String info) {
        final String orderInfo = info;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(A4_PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @OnClick({R.id.ll_zhifubao, R.id.header_iv_left, R.id.ll_weixin, R.id.go_pay, R.id.ll_yinlian})
    public void onClick(View view) {
        // The three selection cases each mark exactly one indicator as selected and set the
        // matching typePay code, so the visible choice and the code sent to buy stay in step.
        switch (view.getId()) {
            case R.id.ll_zhifubao:
                cbWeixin.setBackgroundResource(R.mipmap.a4_btn_nor);
                cbZhifubao.setBackgroundResource(R.mipmap.a4_btn_sel);
                cbYinlian.setBackgroundResource(R.mipmap.a4_btn_nor);
                typePay = "1";
                break;
            case R.id.ll_weixin:
                cbWeixin.setBackgroundResource(R.mipmap.a4_btn_sel);
                cbZhifubao.setBackgroundResource(R.mipmap.a4_btn_nor);
                cbYinlian.setBackgroundResource(R.mipmap.a4_btn_nor);
                typePay = "2";
                break;

            case R.id.ll_yinlian:
                cbWeixin.setBackgroundResource(R.mipmap.a4_btn_nor);
                cbZhifubao.setBackgroundResource(R.mipmap.a4_btn_nor);
                cbYinlian.setBackgroundResource(R.mipmap.a4_btn_sel);
                typePay = "4";
                break;
            case R.id.go_pay:

                // The loading dialog is shown before branching, so every path here either
                // dismisses it or leaves it for the HTTP callback to close.
                showDialog(getResources().getString(R.string.loading));
                // Type "1" sends no request and shows a toast instead.
                if (typePay.equals("1")) {
                    dismiss();
                    DialogUtils.showLongToast(this, "暂未实现，敬请期待！");
                } else {
                    // An empty stored phone number sends the user to D7_ChangePhoneActivity first.
                    // The buy request is only made once a phone number is on record.
                    if (CommonFunction.getLoginInfo(this, "current_user_phone").isEmpty()) {
                        UIController.toOtherActivity(this, D7_ChangePhoneActivity.class);
                        dismiss();
                    } else {
                        HttpHelper.buy(typePay, cid, vid, is_use, this, A4_PayActivity.this);
                    }
                }
                break;
            case R.id.header_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // For type "4" the buy response opens PayWebActivity without closing the loading dialog.
        // Dismissing it here clears it once this screen is covered.
        if (typePay.equals("4")) {
            dismiss();
        }
        super.onPause();
    }

    /**
     * Any PayMessage posted on the default bus closes this screen, on the main thread whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayMessage msg) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
