package com.torvero.android.yst.ui.utils;

import android.app.Activity;
import android.view.View;

import com.torvero.android.yst.YoukeApi;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;

/**
 * 聊天界面顶部的"连接断开"条(yst_page_error): 没网或XMPP连不上、登录失败时显示, 登录成功时隐藏.
 */
public class NetCheck {

    public interface INetCallback {
        void onNetError();

        void onLoginSucess();
    }

    private final Activity activity;
    private final INetCallback callback;
    private View mErrorView;
    private ListenerManager.ListenerNetworkStatus mListener;

    public NetCheck(Activity activity, INetCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** 取到错误条, 按当前网络显示或隐藏. */
    public void init() {
        mErrorView = activity.findViewById(ResUtils.getId(activity, "yst_page_error"));
        if (NetUtils.getInstance(activity).isNetworkConnected()) {
            showError(false);
        } else {
            showError(true);
            callback.onNetError();
        }
    }

    /** 跟着网络和登录状态显示错误条(重复调用只注册一次). */
    public void regListener() {
        unRegListener();
        mListener = new ListenerManager.ListenerNetworkStatus() {
            @Override
            public void onNetworkOpen() {
                showError(false);
            }

            @Override
            public void onNetworkClose() {
                onError();
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSucess() {
            }

            @Override
            public void onConnectFailed() {
                onError();
            }

            @Override
            public void onLogining() {
            }

            @Override
            public void onLoginSucess() {
                showError(false);
                callback.onLoginSucess();
            }

            @Override
            public void onLoginFailed() {
                onError();
            }
        };
        ListenerManager.getInstance().addListenerNetworkStatus(mListener);
    }

    /** 页面销毁时取消监听. */
    public void unRegListener() {
        if (mListener != null) {
            ListenerManager.getInstance().removeListenerNetworkStatus(mListener);
            mListener = null;
        }
    }

    /** 点错误条: 用保存的帐号重新登录. */
    public void connectAgain() {
        if (!NetUtils.getInstance(activity).isNetworkConnected()) {
            onError();
            return;
        }
        YoukeApi.getInstance(activity).login(new BaseApi.LoginListener() {
            @Override
            public void onSucess() {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private void onError() {
        showError(true);
        callback.onNetError();
    }

    private void showError(final boolean show) {
        if (mErrorView == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
