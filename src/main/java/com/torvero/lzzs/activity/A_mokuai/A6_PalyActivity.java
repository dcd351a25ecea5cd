/*
 * Shows one course with a video player over a cover image, four pages (jianjie, mulu, jiangyi,
 * live) in a ViewPager with a sliding indicator, and header buttons for collect, share and buy.
 * initViews starts a courseShowOne request. success then sets the buy and collect state, passes
 * course data to the first two pages, and either plays a saved record from the intent at once or
 * shows the cover until a broadcast hands a video to mHandler. The player is set up only in
 * initPlayer, which reads the url, title and myprogress fields, so those must be set before each
 * call. The watched position is sent with playRecord on pause and on back. onBackPressed releases
 * the player and nulls the field, so the lifecycle callbacks that follow skip it.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.D_mokuai.D17_CollectActivity;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.bean.PayMessage;
import com.torvero.lzzs.bean.RecordBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.fragment.A2_CourseDetails.A2_1_JianjieFragment;
import com.torvero.lzzs.fragment.A2_CourseDetails.A2_2_MuluFragment;
import com.torvero.lzzs.fragment.A2_CourseDetails.A2_3_LiveFragment;
import com.torvero.lzzs.fragment.A2_CourseDetails.A3_3_JiangyiFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.share.UmengShare;
import com.torvero.lzzs.util.cache.SharedPreferencesUtils;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;
import com.torvero.lzzs.util.customview.view.MyButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class A6_PalyActivity extends BaseActivity implements SuperPlayer.OnNetChangeListener {

    @Bind(R.id.header_iv_right_collect)
    ImageView headerIvRightCollect;
    @Bind(R.id.header_iv_right_share)
    ImageView headerIvRightShare;
    @Bind(R.id.view_super_player)
    SuperPlayer viewSuperPlayer;
    @Bind(R.id.cover)
    ImageView cover;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.jianjie)
    TextView jianjie;
    @Bind(R.id.mulu)
    TextView mulu;
    @Bind(R.id.jiangyi)
    TextView jiangyi;
    @Bind(R.id.live)
    TextView live;
    @Bind(R.id.line)
    RelativeLayout line;
    @Bind(R.id.dd)
    LinearLayout dahanglan;
    @Bind(R.id.buy)
    MyButton allbuy;

    Fragment jianjieFragment;
    Fragment moluFragment;
    Fragment liveFragment;
    Fragment jiangyiFragment;

    /**
     * Recomputed on each configuration change. It is only used there to show or hide the tab
     * strip.
     */
    private boolean portrait;
    private String id;
    /**
     * Id of the video being played. It comes from the record or from a broadcast, and while it is
     * empty no position is reported.
     */
    private String vid;
    private String videoUrl;
    private RecordBean recordBean;
    private boolean isLive = false;
    private CjReceiver cjReceiver;
    private AllBean beans;
    private PopupWindow popupWindow;
    /**
     * Address handed to the player. It is videoUrl plus the record's file path, or a url taken
     * from a broadcast. It stays empty until one of those sets it.
     */
    private String url = "";
    /**
     * Start offset in milliseconds for play. Both sources give seconds, which are multiplied by
     * 1000 when positive.
     */
    private int myprogress = 0;
    private String title = "";
    /**
     * Course details kept from courseShowOne for the pay screen opened by the buy button.
     * KechengCorverUrl is only assigned when there is no record, so it stays empty when playback
     * starts from a record.
     */
    private String Kechengtitle = "";
    private String KechengPrice = "";
    private String KechengCorverUrl = "";
    private String KechengoneTime = "";

    /**
     * Besides naming the layout, this sets keep-screen-on on the window, so the screen stays lit
     * for the whole time this activity is shown, not only during playback.
     */
    @Override
    protected int getContentViewId() {
        //保持屏幕长亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_paly;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the storage request made in initViews. The result is stored as
        // the string "true" or "false" under the key "storage". An empty grantResults, as on a
        // cancelled dialog, counts as denied.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferencesUtils.saveData(A6_PalyActivity.this, "storage", "true");
                } else {
                    SharedPreferencesUtils.saveData(A6_PalyActivity.this, "storage", "false");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // Runtime permission only exists from API 23. Below that the permission is granted at
        // install, so "true" is stored without asking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                SharedPreferencesUtils.saveData(A6_PalyActivity.this, "storage", "true");
            }
        } else {
            SharedPreferencesUtils.saveData(A6_PalyActivity.this, "storage", "true");
        }
        // mHandler is a field initialiser, so it already exists when initViews runs and the
        // receiver can post to it. The receiver stays registered until onDestroy.
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter cjFilter = new IntentFilter();
        cjFilter.addAction("com.torvero.lzzs.PALY_VIDEO_MYBROADCAST");
        registerReceiver(cjReceiver, cjFilter);
        // Each of these reads needs the starting intent to carry extras, because getExtras
        // returning null would fail here. recordBean may be absent, and that choice decides the
        // branch in success.
        videoUrl = getIntent().getExtras().getString("videoUrl");
        recordBean = (RecordBean) getIntent().getExtras().getSerializable("recordBean");
        id = getIntent().getExtras().getString("id");
        //用于存放Fragment
        mFragmentsList = new ArrayList<>();
        jianjieFragment = new A2_1_JianjieFragment();
        moluFragment = new A2_2_MuluFragment();
        liveFragment = new A2_3_LiveFragment();
        jiangyiFragment = new A3_3_JiangyiFragment();
        mFragmentsList.add(jianjieFragment);
        mFragmentsList.add(moluFragment);
        mFragmentsList.add(jiangyiFragment);
        mFragmentsList.add(liveFragment);
        adapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // With four pages, a limit of 4 covers all three off-screen neighbours, so no page
        // fragment is destroyed and rebuilt while swiping.
        viewpager.setOffscreenPageLimit(4);
        // One bundle holding only id is shared by three pages. jianjie gets no arguments here, and
        // mulu's are replaced in success by a bundle that also carries the course.
        Bundle args = new Bundle();
        args.putString("id", id);
        moluFragment.setArguments(args);
        jiangyiFragment.setArguments(args);
        liveFragment.setArguments(args);
        // The dialog stays up until success or fail dismisses it.
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.courseShowOne(id, A6_PalyActivity.this, A6_PalyActivity.this);
    }

    @Override
    protected void beforeView() {
    }

    @Override
    protected void initDatas() {
        // Each of the four tabs takes a quarter of the screen width, so the indicator line is
        // sized to match. The width uses integer division, so 1081 px gives 270.
        int screeWidth = getWindowManager().getDefaultDisplay().getWidth();
        //获取布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        params.width = screeWidth / 4;
        line.setLayoutParams(params);
        // 滑动监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
                // 移动布局对象
                params.leftMargin = (int) (screeWidth * 1.0 / 4 * positionOffset + position * (screeWidth / 4));
                line.setLayoutParams(params);
            }

            // All four tab texts are first reset to the theme colour, then only the selected index
            // gets the header colour.
            public void onPageSelected(int position) {
                resetTextView();
                switch (position) {
                    case 0:
                        jianjie.setTextColor(getResources().getColor(R.color.header));
                        break;
                    case 1:
                        mulu.setTextColor(getResources().getColor(R.color.header));
                        break;
                    case 2:
                        jiangyi.setTextColor(getResources().getColor(R.color.header));
                        break;
                    case 3:
                        live.setTextColor(getResources().getColor(R.color.header));
                        break;
                }
            }
        });
    }

    /**
     * Each call starts play again with the current url and myprogress, so a new broadcast restarts
     * playback at the new video and offset. Of the callbacks, only the error callback logs
     * anything, and network changes go to this activity's onMobile, onWifi, onDisConnect and
     * onNoAvailable.
     */
    private void initPlayer() {
        viewSuperPlayer.setTitle("");
        //设置网络监听器
        viewSuperPlayer
                .setNetChangeListener(true)  //设置监听手机网络的变化
                .setOnNetChangeListener(this) //实现网络变化的回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {

                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })
                .onError(new SuperPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        Logger.i("what==>" + what + extra);
                    }
                })
                .setTitle(title)
                .play(url, myprogress);
        Logger.i("url==>" + url);
        viewSuperPlayer.setScaleType("fillParent");
    }

    /**
     * 获取本地视频路径
     */
    private String getLocalVideoPath(String local_url) {
        // For a local_url of a/b.mp4 this gives the external storage root followed by /a/b.mp4.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + local_url;
    }

    /**
     * A Handler built with no arguments uses the looper of the constructing thread, which is the
     * main thread for an activity, so handleMessage may touch views directly.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with arg1 equal to 1 are handled. These carry an Intent in obj whose
            // extras hold url, vid, title and myprogress as serializable values. myprogress must
            // be present, because unboxing a missing value fails.
            switch (msg.arg1) {
                case 1:
                    Intent intentr = (Intent) msg.obj;
                    url = (String) intentr.getExtras().getSerializable("url");
                    vid = (String) intentr.getExtras().getSerializable("vid");
                    title = (String) intentr.getExtras().getSerializable("title");
                    myprogress = (int) intentr.getExtras().getSerializable("myprogress");
                    if (myprogress > 0) {
                        // Seconds to milliseconds, for example 90 becomes 90000. Zero or negative
                        // values are passed on unchanged.
                        myprogress = (int) (1000L * myprogress);
                        Log.e("cj----> ", myprogress + "");
                    }
                    // The cover gives way to the player before initPlayer starts the new video.
                    cover.setVisibility(View.GONE);
                    viewSuperPlayer.setVisibility(View.VISIBLE);
                    initPlayer();
                    break;
            }
        }

        ;
    };

    /**
     * Branches on the API path of the response. dismiss runs both first and last, so the loading
     * dialog closes on every path, including a parse failure.
     */
    @Override
    protected void success(JSONObject jsonObject, String api, boolean success) {
        dismiss();
        CourseBean bean;
        switch (api) {
            case "/Course/courseShowOne":
                try {
                    // The course comes from the data field, while allBuy is read from the top
                    // level of the response. The value "1" hides the buy button and any other
                    // value shows it.
                    bean = ParseUtils.parseJsonObject(jsonObject.getString("data"), CourseBean.class);
                    Kechengtitle = bean.getTitle();
                    KechengPrice = bean.getNewPrice();
                    KechengoneTime = bean.getClasses();
                    if (jsonObject.getString("allBuy").equals("1")) {
                        allbuy.setVisibility(View.GONE);
                    } else {
                        allbuy.setVisibility(View.VISIBLE);
                    }
                    // is_collect "0" means not collected. typeTi is kept equal to the heart icon
                    // so the collect branch below can toggle both together.
                    if (bean.getIs_collect().equals("0")) {
                        headerIvRightCollect.setImageResource(R.mipmap.a2_heart_nor);
                        typeTi = false;
                    } else {
                        headerIvRightCollect.setImageResource(R.mipmap.a2_heart_sel);
                        typeTi = true;
                    }
                    // With a saved record, playback starts at once from the watched second and the
                    // pager jumps to mulu at index 1. Without one, only the cover image is shown.
                    if (!ValidationUtils.isEmpty(recordBean)) {
                        url = videoUrl + recordBean.getFilePath();
                        vid = recordBean.getVid();
                        title = recordBean.getTitle();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("jianjie", bean);
                        bundle.putString("title", Kechengtitle);
                        bundle.putString("img", bean.getPicture());
                        bundle.putString("id", id);
                        bundle.putString("url", url);
                        jianjieFragment.setArguments(bundle);
                        moluFragment.setArguments(bundle);
                        // getWatchSecond must be a decimal integer. A non-numeric value throws
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        myprogress = Integer.parseInt(recordBean.getWatchSecond());
                        if (myprogress > 0) {
                            myprogress = (int) (1000L * myprogress);
                            Log.e("cj----123> ", myprogress + "------->"
                                    + viewSuperPlayer.getDuration());
                        }
                        Log.e("cj---->", myprogress + "");
                        cover.setVisibility(View.GONE);
                        viewSuperPlayer.setVisibility(View.VISIBLE);
                        initPlayer();
                        viewpager.setCurrentItem(1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("jianjie", bean);
                        bundle.putString("title", Kechengtitle);
                        bundle.putString("img", bean.getPicture());
                        bundle.putString("id", id);
                        // On this path url is whatever has been set before, which is the empty
                        // string unless a broadcast already supplied one.
                        bundle.putString("url", url);
                        jianjieFragment.setArguments(bundle);
                        moluFragment.setArguments(bundle);
                        KechengCorverUrl = bean.getMaxPicture();
                        // Glide shows the placeholder while the maxPicture path loads against the
                        // fixed host and shows the error image if it fails.
                        Glide.with(A6_PalyActivity.this)//上下文
                                .load("http://video.example:8082" + KechengCorverUrl)//路径
                                .asBitmap()
                                .placeholder(R.mipmap.zw750360)//默认图
                                .error(R.mipmap.zw_video)//错误图
                                .into(cover);//显示的控件
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/Course/collect":
                // The icon and typeTi are flipped on any successful collect response without
                // reading its body, so they assume the server toggled the state too.
                if (!typeTi) {
                    headerIvRightCollect.setImageResource(R.mipmap.a2_heart_sel);
                } else {
                    headerIvRightCollect.setImageResource(R.mipmap.a2_heart_nor);
                }
                typeTi = !typeTi;
                // If the collect list screen is still open through its static reference, it is
                // recreated so its list reflects the change.
                if (D17_CollectActivity.d17Collect != null) {
                    D17_CollectActivity.d17Collect.recreate();
                }
                break;

            case "/Course/share":
                try {
                    // If parsing fails, beans keeps its earlier value, which is null before the
                    // first successful share response.
                    beans = ParseUtils.parseJsonObject(jsonObject.getString("data"), AllBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The popup gets five listeners. The first four share the same title, description
                // and top-level url to a different SHARE_MEDIA target, and the fifth closes the
                // popup. Each listener captures jsonObject from this call.
                popupWindow = DialogUtils.sharePopupWindow(A6_PalyActivity.this,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    UmengShare.SharePic(A6_PalyActivity.this,
                                            beans.getTitle(),
                                            beans.getDescription(),
                                            jsonObject.getString("url"),
                                            SHARE_MEDIA.WEIXIN_CIRCLE);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new View.OnClickListener() {//打开微信
                            @Override
                            public void onClick(View v) {
                                try {
                                    UmengShare.SharePic(A6_PalyActivity.this,
                                            beans.getTitle(),
                                            beans.getDescription(),
                                            jsonObject.getString("url"),
                                            SHARE_MEDIA.WEIXIN);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    UmengShare.SharePic(A6_PalyActivity.this,
                                            beans.getTitle(),
                                            beans.getDescription(),
                                            jsonObject.getString("url"),
                                            SHARE_MEDIA.QQ);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    UmengShare.SharePic(A6_PalyActivity.this,
                                            beans.getTitle(),
                                            beans.getDescription(),
                                            jsonObject.getString("url"),
                                            SHARE_MEDIA.QZONE);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                break;
            case "/Course/playRecord":
                try {
                    // The play record response is only logged, and a failure to save the position
                    // is never shown to the user.
                    Log.e("cjplayRecord", "cjplayRecord" + jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        dismiss();
    }

    /**
     * Any PayMessage posted to the EventBus closes this screen. It is delivered on the main thread
     * while the activity stays registered, from initViews to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayMessage event) {
        finish();
    }

    /**
     * Shows the server message as a long toast. All requests share this handler, so the message
     * does not say which request failed.
     */
    @Override
    protected void fail(String code, String msg, JSONObject obj) {
        DialogUtils.showLongToast(A6_PalyActivity.this, msg);
        dismiss();
    }

    @Override
    public void onMobile() {

    }

    @Override
    public void onWifi() {

    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    /**
     * After onBackPressed the player field is null, so the early return skips both the pause and a
     * second report. Otherwise the current position, formatted by generateTime, is sent only when
     * it, id and vid are all non-empty.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (viewSuperPlayer != null) {
            viewSuperPlayer.onPause();
        } else {
            return;
        }
        if (ValidationUtils.isEmpty(CommonFunction.generateTime(viewSuperPlayer.getCurrentPosition()))
                || ValidationUtils.isEmpty(id) || ValidationUtils.isEmpty(vid)) {
            return;
        }
        HttpHelper.playRecord(id, vid,
                CommonFunction.generateTime(viewSuperPlayer.getCurrentPosition()),
                A6_PalyActivity.this, A6_PalyActivity.this);
    }

    /**
     * Stops the player each time the screen is hidden, and onResume resumes the same player
     * instance.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (viewSuperPlayer != null) {
            viewSuperPlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewSuperPlayer != null) {
            viewSuperPlayer.onResume();
        }
    }

    /**
     * Unregisters both EventBus and the broadcast receiver registered in initViews. The player is
     * released here only if onBackPressed has not already released it and set it to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (viewSuperPlayer != null) {
            viewSuperPlayer.stop();
            viewSuperPlayer.clearFocus();
            viewSuperPlayer.release();
            viewSuperPlayer.onDestroy();
        }
        unregisterReceiver(cjReceiver);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation is read from the resources rather than from newConfig. In landscape
        // the tab strip is hidden and the player adapts its own layout.
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (portrait) {
            dahanglan.setVisibility(View.VISIBLE);
        } else {
            dahanglan.setVisibility(View.GONE);
        }
        if (viewSuperPlayer != null) {
            viewSuperPlayer.onConfigurationChanged(newConfig);
        }

    }

    /**
     * Reports the watched position before teardown, because once the field is null the later
     * onPause call returns early and cannot report. finish follows super so the screen closes even
     * when the base class only handles back navigation.
     */
    @Override
    public void onBackPressed() {
        if (viewSuperPlayer != null) {
            if (!ValidationUtils.isEmpty(CommonFunction.generateTime(viewSuperPlayer.getCurrentPosition()))
                    && !ValidationUtils.isEmpty(id) && !ValidationUtils.isEmpty(vid)) {
                HttpHelper.playRecord(id, vid,
                        CommonFunction.generateTime(viewSuperPlayer.getCurrentPosition()),
                        A6_PalyActivity.this, A6_PalyActivity.this);
            }
            viewSuperPlayer.stopPlayVideo();
            viewSuperPlayer.stop();
            viewSuperPlayer.clearFocus();
            viewSuperPlayer.release();
            viewSuperPlayer.onDestroy();
            viewSuperPlayer = null;
        }
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.header_iv_right_collect, R.id.header_iv_right_share,
            R.id.jianjie, R.id.mulu, R.id.jiangyi, R.id.live,
            R.id.buy, R.id.header_iv_left})
    public void onClick(View view) {
        // Tab labels scroll smoothly to their page index. Buy, collect and share do nothing until
        // CommonFunction.isLogin passes, and collect and share keep the loading dialog up until
        // success or fail.
        switch (view.getId()) {
            case R.id.live://  直播
                changeView(3);
                break;
            case R.id.buy://  购买
                if (CommonFunction.isLogin(A6_PalyActivity.this))
                    UIController.toA4_PayActivity(A6_PalyActivity.this, id, "", Kechengtitle, KechengPrice, KechengoneTime, KechengCorverUrl);
                break;
            case R.id.header_iv_left:
                onBackPressed();
                break;
            case R.id.jianjie:// 简介
                changeView(0);
                break;
            case R.id.mulu:// 目录
                changeView(1);
                break;
            case R.id.jiangyi:// 讲义
                changeView(2);
                break;
            case R.id.header_iv_right_collect:
                if (CommonFunction.isLogin(A6_PalyActivity.this)) {
                    showDialog(getResources().getString(R.string.loading));
                    HttpHelper.collect(id, A6_PalyActivity.this, A6_PalyActivity.this);
                }
                break;
            case R.id.header_iv_right_share:
                if (CommonFunction.isLogin(A6_PalyActivity.this)) {
                    showDialog(getResources().getString(R.string.loading));
                    HttpHelper.share(id, A6_PalyActivity.this, A6_PalyActivity.this);
                }
                break;
        }
    }

    /**
     * 切换界面
     */
    private void changeView(int index) {
        viewpager.setCurrentItem(index, true);
    }

    /**
     * True while the course is collected. It is set from is_collect and flipped on each successful
     * collect response.
     */
    private boolean typeTi;

    /**
     * 重置文字颜色
     */
    private void resetTextView() {
        // Only index 3, textcolor, is read, with textcolor_day as the fallback when the theme
        // lacks it. recycle returns the TypedArray to the system and must follow the last read.
        int[] attrs = new int[]{R.attr.bgcolor, R.attr.imgsrc, R.attr.textbg, R.attr.textcolor};
        TypedArray typedArray = obtainStyledAttributes(attrs);

        jiangyi.setTextColor(typedArray.getColor(3, getResources().getColor(R.color.textcolor_day)));
        mulu.setTextColor(typedArray.getColor(3, getResources().getColor(R.color.textcolor_day)));
        jianjie.setTextColor(typedArray.getColor(3, getResources().getColor(R.color.textcolor_day)));
        live.setTextColor(typedArray.getColor(3, getResources().getColor(R.color.textcolor_day)));
        typedArray.recycle();
    }

    private List<Fragment> mFragmentsList;
    private MyFrageStatePagerAdapter adapter;

    /**
     * getItem returns the existing instances from mFragmentsList instead of creating new ones, so
     * the arguments set on those fragments in initViews and success are the ones the pages
     * receive.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }
    }

    /**
     * Passes every result to UMShareAPI so the share flows started from the popup can deliver
     * their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(A6_PalyActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
