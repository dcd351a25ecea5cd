package com.torvero.yst.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvero.yst.service.Yst_NetworkChangeService;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.xmpp.XmppLogin;

/**
 * 屏幕点亮或解锁时, 若XMPP未登录(也不在登录中), 马上启动重连服务, 不等计时服务的下一轮.
 */
public class Yst_ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_SCREEN_ON.equals(action) && !Intent.ACTION_USER_PRESENT.equals(action)) {
            return;
        }
        XmppLogin login = XmppLogin.getInstance(context);
        if (NetUtils.getInstance(context).isNetworkConnected() && !login.hasLogin() && !login.isLogining()) {
            Lg.debug("屏幕打开, 重新连接");
            context.startService(new Intent(context, Yst_NetworkChangeService.class));
        }
    }
}
