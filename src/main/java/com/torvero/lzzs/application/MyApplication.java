package com.torvero.lzzs.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.TIMManager;
import com.torvero.lzzs.base.BaseActivity;

/**
 * The app: loads the day/night choice and sets up the SDKs before the first screen (IM, speech
 * with the shared synthesizer the word screens use, push, file downloads).
 */
public class MyApplication extends Application {
    /**
     * Whether the IM SDK is signed in (set by MainActivity and A19, cleared on logout).
     */
    public static boolean isLoginImSdk;
    private static final String IFLYTEK_APP_ID = "IFLYTEK_APP_ID_PLACEHOLDER";
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BaseActivity.loadIsDay(this);
        TIMManager.getInstance().init(this);
        SpeechUtility.createUtility(this, "appid=" + IFLYTEK_APP_ID);
        SpeechSynthesizer.createSynthesizer(this, null);
        JPushInterface.init(this);
        FileDownloader.setup(this);
    }
}
