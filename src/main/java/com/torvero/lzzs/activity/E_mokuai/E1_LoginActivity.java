/*
 * Login screen offering phone-and-password sign-in and WeChat or QQ authorization. onClick either
 * validates the typed phone and password and calls HttpHelper.login, or asks the Umeng share API
 * for platform info. umAuthListener then passes the openid, avatar and nickname to
 * HttpHelper.thirdLogin. success, keyed by request path, stores the returned profile and signature
 * fields through CommonFunction.saveLoginInfo and broadcasts an ISBUY intent; for password logins
 * it also registers the phone as a JPush alias through mHandler. It then closes the loading dialog
 * and asks AppManager to kill this activity, while fail only closes the dialog and shows the
 * server message.
 */
package com.torvero.lzzs.activity.E_mokuai;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.LoginBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.jpush.ExampleUtil;
import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class E1_LoginActivity extends BaseActivity {
    /**
     * Set just before each platform request, true for WeChat and false for QQ, and read by
     * onComplete to decide whether the openid goes into the first or second argument of
     * thirdLogin.
     */
    private boolean unionid = false;
    @Bind(R.id.header_img_left)
    ImageView header_img_left;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.header_tv_right)
    TextView headerTvRight;
    @Bind(R.id.login_user)
    EditText loginUser;
    @Bind(R.id.login_pwd)
    EditText loginPwd;
    /**
     * 设置qq微信的回调
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {

        // Receives the result of getPlatformInfo for both platforms; it only fires because
        // onActivityResult below forwards results to UMShareAPI.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(E1_LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
            // The loading dialog opened here is closed by success or fail, or directly below when
            // the openid is missing.
            showDialog(getResources().getString(R.string.loading));
            if (unionid) {
                // Without an openid there is nothing to identify the account, so no request is
                // sent.
                if (data.get("openid") == null) {
                    dismiss();
                    Toast.makeText(E1_LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An absent avatar becomes an empty string; for example, no avatar and a name N
                // sends (openid, "", "", N), and the early return skips the key log at the end.
                if (data.get("profile_image_url") == null) {
                    HttpHelper.thirdLogin(data.get("openid"), "", "", data.get("screen_name"), E1_LoginActivity.this, E1_LoginActivity.this);
                    return;
                } else {
                    if (data.get("screen_name") == null) {
                        HttpHelper.thirdLogin(data.get("openid"), "", data.get("profile_image_url"), "", E1_LoginActivity.this, E1_LoginActivity.this);
                        return;
                    } else {
                        // Unlike the two branches above this one has no return, so it reaches the
                        // key-name log at the end of onComplete, as the QQ branch does.
                        HttpHelper.thirdLogin(data.get("openid"), "", data.get("profile_image_url"), data.get("screen_name"), E1_LoginActivity.this, E1_LoginActivity.this);
                    }
                }
            } else {
                // For QQ the openid moves to the second argument and the first is empty; avatar
                // and name are passed exactly as received.
                HttpHelper.thirdLogin("", data.get("openid"), data.get("profile_image_url"), data.get("screen_name"), E1_LoginActivity.this, E1_LoginActivity.this);
            }
            // 只记录返回的字段名，不记录授权数据本身
            Log.e("data", data.keySet().toString());

        }

        // showDialog runs only in onComplete, so there is no loading dialog to dismiss on this
        // path or in onCancel.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(E1_LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            Log.e("da3333333ta", "" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(E1_LoginActivity.this, "关闭授权", Toast.LENGTH_SHORT).show();
            Log.e("data", "关闭授权");
        }
    };


    @Override
    protected void initViews() {
        headerTvCenter.setText("登录");
        header_img_left.setImageResource(R.mipmap.head_left_del);
        // Makes the right-hand header text visible and labels it as the way to registration, which
        // onClick handles.
        headerTvRight.setVisibility(View.VISIBLE);
        headerTvRight.setText("注册");
    }

    @Override
    protected void beforeView() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_e1_login;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void success(JSONObject jsonObject, String url, boolean is) {
        // Any path other than the two below skips all saving and falls straight through to closing
        // the dialog and the activity.
        switch (url) {
            case "/Member/login":
                try {
                    // The profile is parsed from the "data" string, while the access token comes
                    // from the top-level "token" field; the nested sign object supplies usersig,
                    // identifier, sdkAppId and acctype.
                    LoginBean lg = ParseUtils.parseJsonObject(jsonObject.getString("data"), LoginBean.class);
                    CommonFunction.saveLoginInfo(this, "is_login", "yes");
                    CommonFunction.saveLoginInfo(this, "zititype", "14px");
                    CommonFunction.saveLoginInfo(this, "access_token", jsonObject.getString("token"));
                    CommonFunction.saveLoginInfo(this, "current_user_name", lg.getNickname());
                    CommonFunction.saveLoginInfo(this, "current_user_uid", lg.getUid());
                    CommonFunction.saveLoginInfo(this, "current_user_phone", lg.getPhone());
                    CommonFunction.saveLoginInfo(this, "is_vip", lg.getIsVip());
                    CommonFunction.saveLoginInfo(this, "theFace", lg.getTheFace());
                    CommonFunction.saveLoginInfo(this, "loginNum", lg.getLoginNum());
                    CommonFunction.saveLoginInfo(this, "lastLoginTime", lg.getLastLoginTime());
                    CommonFunction.saveLoginInfo(this, "nowLoginTime", lg.getNowLoginTime());
                    CommonFunction.saveLoginInfo(this, "usersig", lg.getSign().getUsersig());
                    CommonFunction.saveLoginInfo(this, "identifier", lg.getSign().getIdentifier());
                    CommonFunction.saveLoginInfo(this, "sdkAppId", lg.getSign().getSdkAppID());
                    CommonFunction.saveLoginInfo(this, "acctype", lg.getSign().getAccType());
                    // Broadcast only after every login field above has been saved.
                    sendBroadcast(new Intent("com.torvero.lzzs.ISBUY"));
                    // Only the password login registers a JPush alias; setAlias returns quietly
                    // for an empty or rejected phone.
                    setAlias(lg.getPhone());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            case "/Member/thirdLogin":
                try {
                    LoginBean lg = ParseUtils.parseJsonObject(jsonObject.getString("data"), LoginBean.class);
                    CommonFunction.saveLoginInfo(this, "is_login", "yes");
                    CommonFunction.saveLoginInfo(this, "zititype", "14px");
                    CommonFunction.saveLoginInfo(this, "access_token", jsonObject.getString("token"));
                    CommonFunction.saveLoginInfo(this, "current_user_name", lg.getNickname());
                    CommonFunction.saveLoginInfo(this, "current_user_uid", lg.getUid());
                    CommonFunction.saveLoginInfo(this, "current_user_phone", lg.getPhone());
                    CommonFunction.saveLoginInfo(this, "is_vip", lg.getIsVip());
                    CommonFunction.saveLoginInfo(this, "theFace", lg.getTheFace());
                    CommonFunction.saveLoginInfo(this, "loginNum", lg.getLoginNum());
                    CommonFunction.saveLoginInfo(this, "lastLoginTime", lg.getLastLoginTime());
                    CommonFunction.saveLoginInfo(this, "nowLoginTime", lg.getNowLoginTime());
                    CommonFunction.saveLoginInfo(this, "usersig", lg.getSign().getUsersig());
                    CommonFunction.saveLoginInfo(this, "identifier", lg.getSign().getIdentifier());
                    CommonFunction.saveLoginInfo(this, "sdkAppId", lg.getSign().getSdkAppID());
                    CommonFunction.saveLoginInfo(this, "acctype", lg.getSign().getAccType());
                    sendBroadcast(new Intent("com.torvero.lzzs.ISBUY"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        dismiss();
        // Runs for every url, after the dialog is dismissed, so the screen closes once any reply
        // has been handled.
        AppManager.getInstance().killActivity(E1_LoginActivity.class);
    }

    /**
     * The screen stays open here, so the user can correct input and try again.
     */
    @Override
    protected void fail(String resultCode, String resultMsg, JSONObject jsonObject) {
        dismiss();
        DialogUtils.showLongToast(this, resultMsg);
    }

    @OnClick({R.id.header_iv_left, R.id.login_btn, R.id.header_tv_right, R.id.login_forget, R.id.login_weixin, R.id.login_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();//返回界面

                break;
            case R.id.login_btn://登陆
                // Checks stop at the first failure: phone format, then empty password, then a
                // minimum length of 6; for example, a valid phone with the password 12345 (length
                // 5) shows pwd_error and sends nothing.
                if (!ValidationUtils.isMobile(loginUser.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.phone_error));
                } else if (ValidationUtils.isEmpty(loginPwd.getText().toString())) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.pwd_null));
                } else if (loginPwd.getText().toString().length() < 6) {
                    DialogUtils.showLongToast(this, getResources().getString(R.string.pwd_error));
                } else {
                    // The dialog opened here is closed by success or fail when the reply arrives.
                    showDialog(getResources().getString(R.string.loading));
                    HttpHelper.login(loginUser.getText().toString(), loginPwd.getText().toString(), this, this);
                }
                break;
            case R.id.header_tv_right://注册
                // Registration and password reset open the same screen, told apart only by the
                // second argument, 1 for the header link and 2 for the forgot link.
                UIController.toE2_RegisterActivity(this, 1);
                break;
            case R.id.login_forget://忘记密码
                UIController.toE2_RegisterActivity(this, 2);
                break;
            case R.id.login_weixin:
                // The flag must be set before the request because both buttons share
                // umAuthListener, which reads it when onComplete fires.
                unionid = true;
                UMShareAPI.get(this).getPlatformInfo(E1_LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login_qq:
                unionid = false;
                UMShareAPI.get(this).getPlatformInfo(E1_LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI is what lets the WeChat or QQ authorization outcome
        // reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    private static final String TAG = "JPush";

    /**
     * Message codes for mHandler: MSG_SET_ALIAS carries a String alias in obj, MSG_SET_TAGS
     * carries a Set of tags.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private static final int MSG_SET_TAGS = 1002;

    /**
     * Posts the alias to mHandler so the JPush call runs from the handler rather than inside
     * success.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }

        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }

        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }


    /**
     * Handles the alias reply: 0 logs success, 6002 means a timeout and reposts the same alias,
     * and any other code is only logged as an error with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // 1000 * 60 is 60,000 ms; the repost goes back through mHandler, which
                        // calls setAliasAndTags with this same callback, so repeated timeouts
                        // retry once a minute while the network stays connected.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }


        }

    };

    /**
     * Mirrors mAliasCallback, but on a 6002 timeout it reposts MSG_SET_TAGS with the tags set
     * instead of the alias.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置标签
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };

    /**
     * Created during construction on the main thread, so it uses that thread's looper and the
     * delayed retries run there too; each message sets either the alias or the tags and passes
     * null for the other.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The String cast matches setAlias and the alias retry, the only places that
                    // post MSG_SET_ALIAS.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
