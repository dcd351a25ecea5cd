/*
 * Plays a live RTMP stream full screen with the Tencent TXLivePlayer, taking its URL from the
 * "LiveUrl" intent extra. onCreate sets up an edge-to-edge window and finds the views. It then
 * calls beforeView, initViews and initDatas in that order, because initViews reads the render
 * settings and play config that beforeView creates. Tapping the player slides the
 * rl_play_and_scale bar out of view or back in, and it switches the system bars to match, with
 * isShowPlay tracking which state is showing. Leaving by back or by destroy stops the player and
 * releases the video view, after which the player fields are null.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torvero.lzzs.R;
import com.torvero.lzzs.util.unitTraslateUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AllScreenActivity extends Activity implements View.OnClickListener {

    /**
     * Filled in beforeView with full-fill render mode and portrait rotation, then applied to the
     * player in initViews.
     */
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    ImageView mBtnPlay;

    TXCloudVideoView mPlayerView;
    RelativeLayout rl_play_and_scale;

    private TXLivePlayConfig mPlayConfig;
    private TXLivePlayer mLivePlayer;

    /**
     * Tells startPlay to treat the URL as a live RTMP stream.
     */
    private int mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;           // 直播

    /**
     * Starts as true because the bar begins on screen. setHidden and setShow flip it, and onClick
     * reads it to choose between them.
     */
    private boolean isShowPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // On Lollipop and later, the layout is drawn behind transparent status and navigation
            // bars so the video can fill the whole screen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        }
        setContentView(R.layout.activity_all_screen);
        mBtnPlay = (ImageView) findViewById(R.id.iv_play);
        mPlayerView = (TXCloudVideoView) findViewById(R.id.view_super_player);
        mPlayerView.setOnClickListener(this);
        rl_play_and_scale = (RelativeLayout) findViewById(R.id.rl_play_and_scale);
        // The order matters: initViews calls setHeaders on mPlayConfig, which only exists once
        // beforeView has run.
        beforeView();
        initViews();
        initDatas();
    }


    protected void initViews() {
        // The null check reuses a player already created for this activity instead of making a
        // second one.
        if (mLivePlayer == null) mLivePlayer = new TXLivePlayer(this);
        String flvUrl = getIntent().getStringExtra("LiveUrl");
        mBtnPlay.setImageResource(R.drawable.ic_pause);
        mPlayerView.setBackgroundResource(R.mipmap.main_bkg);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        Map<String, String> headers = new HashMap<>();
        // The Referer header is sent with each stream request that uses this config, and it has to
        // be set before setConfig and startPlay.
        headers.put("Referer", "qcloud.com");
        mPlayConfig.setHeaders(headers);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.startPlay(flvUrl, mPlayType);
    }

    protected void beforeView() {
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        mPlayConfig = new TXLivePlayConfig();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let this run safely after onBackPressed has already stopped and released
        // the player and view.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        mPlayConfig = null;
    }


    /**
     * Slides the given view down by 50dp over 400 ms, so the bar moves off the bottom edge. It
     * also swaps LAYOUT_FULLSCREEN for FULLSCREEN, which hides the status bar as well.
     */
    private void setHidden(View v) {
        ObjectAnimator or = new ObjectAnimator();
        or = ObjectAnimator.ofFloat(v, "translationY", 0, unitTraslateUtil.dip2px(AllScreenActivity.this, 50));
        or.setDuration(400);
        or.start();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        isShowPlay = false;

    }

    /**
     * Mirror of setHidden: it slides the view from 50dp below back to 0 and restores the
     * layout-only fullscreen flags, so the status bar can show again.
     */
    private void setShow(View v) {
        ObjectAnimator or = new ObjectAnimator();
        or = ObjectAnimator.ofFloat(v, "translationY", unitTraslateUtil.dip2px(AllScreenActivity.this, 50), 0);
        or.setDuration(400);
        or.start();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        isShowPlay = true;
    }

    @Override
    public void onBackPressed() {
        Logger.i("释放资源");
        EventBus.getDefault().unregister(this);
        // The player is stopped and its view released before super.onBackPressed, so playback ends
        // before the activity closes.
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }

        if (mPlayerView != null) {
            mPlayerView.removeVideoView();
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        mPlayConfig = null;
        super.onBackPressed();
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_super_player:
                // Each tap on the player view toggles the bar: it hides it when it is showing and
                // brings it back when it is hidden.
                if (isShowPlay) {
                    setHidden(rl_play_and_scale);
                } else {
                    setShow(rl_play_and_scale);
                }
                break;
            // Treated like a back press, so the player is released through the same path.
            case R.id.iv_all_screen:
                onBackPressed();
                break;
        }
    }

    protected void initDatas() {
    }
}
