/*
 * Drives the settings screen: it switches day and night colors, stores a chosen font size, opens
 * the agreement, about and contact pages fetched from the server, checks for a newer app version,
 * links to the app store and logs the user out. The ButterKnife binder fills the view fields, and
 * every click reaches onClick. Network replies come back through success or fail, keyed by the
 * request url. The day or night flag is the static BaseActivity.isDay, and changeBg repaints this
 * screen's views from it. dialogVIP, updateContent and updateFilePath carry state from a reply or
 * click to a later dialog button.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.application.MyApplication;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.VersionBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.down.DownLoadUtils;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.cache.SharedPreferencesUtils;
import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class D22_SettingActivity extends BaseActivity {

    /**
     * The view fields below have package access so the binder in this package can assign them;
     * they are null again after unbind.
     */
    @Bind(R.id.title_bar)
    LinearLayout title_bar;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.qiehuan)
    ToggleButton qiehuan;
    @Bind(R.id.ziti1)
    TextView ziti1;
    @Bind(R.id.ziti2)
    TextView ziti2;
    @Bind(R.id.ziti3)
    TextView ziti3;
    @Bind(R.id.xieyi)
    LinearLayout xieyi;
    @Bind(R.id.yuanyuwomen)
    LinearLayout yuanyuwomen;
    @Bind(R.id.lianxi)
    LinearLayout lianxi;
    @Bind(R.id.moshi)
    LinearLayout moshi;
    @Bind(R.id.type_ll_ziti)
    LinearLayout type_ll_ziti;
    @Bind(R.id.ziti)
    LinearLayout ziti;
    @Bind(R.id.pingjia)
    LinearLayout pingjia;
    @Bind(R.id.update)
    LinearLayout update;
    @Bind(R.id.activity_d22_setting)
    LinearLayout activity_d22_setting;
    @Bind(R.id.all_ll)
    LinearLayout all_ll;
    @Bind(R.id.ll_exit)
    LinearLayout ll_exit;
    @Bind(R.id.tv_xieyi)
    TextView tv_xieyi;
    @Bind(R.id.tv_guanyu)
    TextView tv_guanyu;
    @Bind(R.id.tv_lianxi)
    TextView tv_lianxi;
    @Bind(R.id.tv_moshi)
    TextView tv_moshi;
    @Bind(R.id.tv_ziti)
    TextView tv_ziti;
    @Bind(R.id.tv_pingjia)
    TextView tv_pingjia;
    @Bind(R.id.tv_update)
    TextView tv_update;
    @Bind(R.id.up_down)
    ImageView up_down;
    /**
     * view_1 to view_14 are only touched in changeBg, where they get the day or night line color.
     */
    @Bind(R.id.view_1)
    View view_1;
    @Bind(R.id.view_2)
    View view_2;
    @Bind(R.id.view_3)
    View view_3;
    @Bind(R.id.view_4)
    View view_4;
    @Bind(R.id.view_5)
    View view_5;
    @Bind(R.id.view_6)
    View view_6;
    @Bind(R.id.view_7)
    View view_7;
    @Bind(R.id.view_8)
    View view_8;
    @Bind(R.id.view_9)
    View view_9;
    @Bind(R.id.view_10)
    View view_10;
    @Bind(R.id.view_11)
    View view_11;
    @Bind(R.id.view_12)
    View view_12;
    @Bind(R.id.view_13)
    View view_13;
    @Bind(R.id.view_14)
    View view_14;


    private boolean typeZiti = true; // 字体选择列表的切换状态

    /**
     * Holds whichever confirmation dialog was shown last, update or logout; its button listeners
     * read this field at click time, so they dismiss the dialog stored at that moment.
     */
    private Dialog dialogVIP;
    /**
     * updateContent and updateFilePath are filled from the version reply; the download button
     * reads updateFilePath only when pressed.
     */
    private String updateContent;
    private String updateFilePath;

    @Override
    protected void initViews() {
        headerTvCenter.setText("设置");
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        // Layout whose views the binder looks up; every bound id must exist in it or binding
        // fails.
        return R.layout.activity_d22__setting;
    }


    @Override
    protected void initDatas() {
        // Checked means night mode. The initial state is set before the listener is attached, so
        // this setChecked does not run the toggle logic.
        if (BaseActivity.isDay) {
            qiehuan.setChecked(false);
        } else {
            qiehuan.setChecked(true);
        }
        qiehuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is ignored and the shared flag is inverted instead, which matches the
                // button because initDatas set the button from that flag. Example: isDay true, the
                // user checks the button, isDay becomes false and the night style and colors
                // apply.
                isDay = !isDay;
                if (!BaseActivity.isDay) {
                    // The style is applied here, and changeBg then recolors by hand the views
                    // already on screen.
                    setTheme(R.style.night);
                } else {
                    setTheme(R.style.day);
                }
                changeBg();
                // Persists the new value through saveIsDay before the main screen is rebuilt.
                saveIsDay(isDay);
                // 重建主页面以应用新主题
                MainActivity.mainActivity.recreate();
            }
        });
    }

    @Override
    protected void success(JSONObject jsonObject, String url, boolean arg0) {
        switch (url) {
            case "/OnePage/yhxy":
                try {
                    dismiss();
                    String yhxy = jsonObject.getJSONObject("data").getString("content");
                    // Opens the web page activity with the reply's title and content; the about
                    // and contact cases use the same call with an empty third argument and 2.
                    UIController.toWebviewActivity(D22_SettingActivity.this, jsonObject.getJSONObject("data").getString("title"), "", yhxy, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/OnePage/about":
                try {
                    dismiss();
                    String guanyu = jsonObject.getJSONObject("data").getString("content");
                    UIController.toWebviewActivity(D22_SettingActivity.this, jsonObject.getJSONObject("data").getString("title"), "", guanyu, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/OnePage/call":
                try {
                    dismiss();
                    String lianxi = jsonObject.getJSONObject("data").getString("content");
                    UIController.toWebviewActivity(D22_SettingActivity.this, jsonObject.getJSONObject("data").getString("title"), "", lianxi, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/AppVersion/version":
                try {
                    dismiss();
                    // The data value is read as a string and parsed into VersionBean; its content
                    // and file path are kept in fields for the dialog's download button.
                    VersionBean versionBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), VersionBean.class);
                    updateContent = versionBean.getContent();
                    updateFilePath = versionBean.getFilePath();
                    // 升级
                    try {
                        // The server version is parsed as an integer and compared with the
                        // installed versionCode. Example: server "12" against installed 11 shows
                        // the update dialog, while "11" against 11 shows the already-latest toast.
                        if (Integer.parseInt(versionBean.getVersion()) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                            // The first listener only closes the dialog; the second starts the
                            // download from updateFilePath and then closes it.
                            dialogVIP = DialogUtils.isUpdata(this, updateContent, "升级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogVIP.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DownLoadUtils.downLoadApk(D22_SettingActivity.this,updateFilePath);
                                    dialogVIP.dismiss();
                                }
                            });
                        } else {
                            DialogUtils.showLongToast(this, "您已经是新版本了");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void fail(String url, String errorMessage, JSONObject jsonObject) {
        DialogUtils.showLongToast(this, errorMessage);
        dismiss();
    }

    @OnClick({R.id.header_iv_left, R.id.ziti1, R.id.ziti2, R.id.ziti3, R.id.xieyi, R.id.yuanyuwomen, R.id.lianxi, R.id.ziti, R.id.pingjia, R.id.update, R.id.ll_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.xieyi:
                // The loading dialog opened here is closed by dismiss in success or fail.
                showDialog(getResources().getString(R.string.loading));
                HttpHelper.yhxy(this,this);
                break;
            case R.id.yuanyuwomen:
                showDialog(getResources().getString(R.string.loading));
                HttpHelper.about(this,this);
                break;
            case R.id.lianxi:
                showDialog(getResources().getString(R.string.loading));
                HttpHelper.call(this,this);
                break;
            case R.id.ziti:
                // typeZiti true means the next tap hides the list. Starting from true, the first
                // tap hides type_ll_ziti and shows the right arrow, and the second shows it again
                // with the up arrow.
                if (typeZiti == false) {
                    type_ll_ziti.setVisibility(View.VISIBLE);
                    up_down.setImageResource(R.mipmap.d21_uparrow);
                } else {
                    type_ll_ziti.setVisibility(View.GONE);
                    up_down.setImageResource(R.mipmap.icon_right);
                }
                typeZiti = !typeZiti;
                break;
            case R.id.ziti1:
                // The three size choices store "12px", "14px" or "16px" under the key "zititype";
                // none of these branches changes any text size right away.
                CommonFunction.saveLoginInfo(this, "zititype", "12px");
                break;
            case R.id.ziti2:
                CommonFunction.saveLoginInfo(this, "zititype", "14px");
                break;
            case R.id.ziti3:
                CommonFunction.saveLoginInfo(this, "zititype", "16px");
                break;
            case R.id.pingjia:
                // Opens the store page for this app's own package name through a market URI, with
                // NEW_TASK added to the intent.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.update:
                showDialog(getResources().getString(R.string.loading));
                // From API 23 the write-storage permission is checked at run time; below that it
                // is granted at install, so "storage" is stored as "true" directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    List<String> permissionList = new ArrayList<>();
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        // The "storage" flag is only written when the permission is already
                        // granted; a denied or pending request leaves it as it was.
                        SharedPreferencesUtils.saveData(this, "storage", "true");
                    }
                    if (!permissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                        // Request code 1; the version request below is sent right away, without
                        // waiting for the user's answer.
                        requestPermissions(permissionList.toArray(new String[permissionList.size()]), 1);
                    }
                    HttpHelper.version(this,this);
                } else {
                    SharedPreferencesUtils.saveData(this, "storage", "true");
                    HttpHelper.version(this,this);
                }
                break;
            case R.id.ll_exit:
                // Reuses dialogVIP for the logout confirmation; as in the update dialog, the first
                // listener only closes it.
                dialogVIP = DialogUtils.isUpdata(this, "确定要退出登录吗？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogVIP.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogVIP.dismiss();
                        // logout is asynchronous and its callbacks only log; the local logout
                        // below runs right away, whatever the IM result.
                        TIMManager.getInstance().logout(new TIMCallBack() {//登出操作
                            @Override
                            public void onError(int code, String desc) {
                                //错误码code和错误描述desc，可用于定位请求失败原因
                                Log.e("lzzs_imsdk", "IM登出失败" + desc);
                            }
                            @Override
                            public void onSuccess() {
                                Log.e("lzzs_imsdk", "IM登出成功");
                            }
                        });
                        // Clears the shared IM login flag before the cached login is wiped.
                        MyApplication.isLoginImSdk = false;
                        // 清除缓存的登录信息
                        CommonFunction.clearLogin(D22_SettingActivity.this);
                        // 重建主页面
                        MainActivity.mainActivity.recreate();
                        // 关闭当前页面
                        AppManager.getInstance().killActivity(D22_SettingActivity.this);
                    }
                });
                break;
        }
    }


    /**
     * 切换日/夜 改变相关控件颜色值
     */
    private void changeBg() {
        // Every color is chosen from isDay, so this must run after the flag has been flipped. The
        // day branch applies the _day colors and the night branch the _night ones to the same
        // views.
        Resources resources = getResources();
        if (isDay) {
            xieyi.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));
            yuanyuwomen.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));
            lianxi.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));
            moshi.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));
            ziti.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));
            lianxi.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));
            pingjia.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));
            update.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));
            activity_d22_setting.setBackgroundColor(resources.getColor(R.color.bgcolor_day));
            all_ll.setBackgroundColor(resources.getColor(R.color.bgcolor_day));
            ll_exit.setBackgroundColor(resources.getColor(R.color.textbgcolor_day));

            title_bar.setBackgroundColor(resources.getColor(R.color.titlebg_day));

            tv_xieyi.setTextColor(resources.getColor(R.color.textcolor_day));
            tv_guanyu.setTextColor(resources.getColor(R.color.textcolor_day));
            tv_lianxi.setTextColor(resources.getColor(R.color.textcolor_day));
            tv_moshi.setTextColor(resources.getColor(R.color.textcolor_day));
            tv_ziti.setTextColor(resources.getColor(R.color.textcolor_day));
            tv_pingjia.setTextColor(resources.getColor(R.color.textcolor_day));
            tv_update.setTextColor(resources.getColor(R.color.textcolor_day));

            // Dividers take the color as a background resource rather than a resolved color value.
            view_1.setBackgroundResource(R.color.line_day);
            view_2.setBackgroundResource(R.color.line_day);
            view_3.setBackgroundResource(R.color.line_day);
            view_4.setBackgroundResource(R.color.line_day);
            view_5.setBackgroundResource(R.color.line_day);
            view_6.setBackgroundResource(R.color.line_day);
            view_7.setBackgroundResource(R.color.line_day);
            view_8.setBackgroundResource(R.color.line_day);
            view_9.setBackgroundResource(R.color.line_day);
            view_10.setBackgroundResource(R.color.line_day);
            view_11.setBackgroundResource(R.color.line_day);
            view_12.setBackgroundResource(R.color.line_day);
            view_13.setBackgroundResource(R.color.line_day);
            view_14.setBackgroundResource(R.color.line_day);

        } else {
            // The night branch sets the title bar first, but it covers the same views as the day
            // branch.
            title_bar.setBackgroundColor(resources.getColor(R.color.titlebg_night));
            xieyi.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            yuanyuwomen.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            lianxi.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            moshi.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            ziti.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            lianxi.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            pingjia.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            update.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            activity_d22_setting.setBackgroundColor(resources.getColor(R.color.bgcolor_night));
            all_ll.setBackgroundColor(resources.getColor(R.color.bgcolor_night));
            ll_exit.setBackgroundColor(resources.getColor(R.color.textbgcolor_night));
            tv_xieyi.setTextColor(resources.getColor(R.color.textcolor_night));
            tv_guanyu.setTextColor(resources.getColor(R.color.textcolor_night));
            tv_lianxi.setTextColor(resources.getColor(R.color.textcolor_night));
            tv_moshi.setTextColor(resources.getColor(R.color.textcolor_night));
            tv_ziti.setTextColor(resources.getColor(R.color.textcolor_night));
            tv_pingjia.setTextColor(resources.getColor(R.color.textcolor_night));
            tv_update.setTextColor(resources.getColor(R.color.textcolor_night));
            view_1.setBackgroundResource(R.color.line_night);
            view_2.setBackgroundResource(R.color.line_night);
            view_3.setBackgroundResource(R.color.line_night);
            view_4.setBackgroundResource(R.color.line_night);
            view_5.setBackgroundResource(R.color.line_night);
            view_6.setBackgroundResource(R.color.line_night);
            view_7.setBackgroundResource(R.color.line_night);
            view_8.setBackgroundResource(R.color.line_night);
            view_9.setBackgroundResource(R.color.line_night);
            view_10.setBackgroundResource(R.color.line_night);
            view_11.setBackgroundResource(R.color.line_night);
            view_12.setBackgroundResource(R.color.line_night);
            view_13.setBackgroundResource(R.color.line_night);
            view_14.setBackgroundResource(R.color.line_night);
        }
    }
}
