// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// A small in-process IM: login and logout, group conversations whose sent messages are answered to
// their callback. As in the real IM, a sender's own messages are not delivered to its message listeners;
// the only member here is the logged-in user, so no listener is ever called. Callbacks run on the main thread.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private static final int ERR_FAILED = -1;

    private boolean initialised;
    private String loginIdentifier;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public synchronized void init(Context context) {
        initialised = true;
    }

    public synchronized void login(int sdkAppId, TIMUser user, String sig, final TIMCallBack callBack) {
        final String error;
        if (!initialised) {
            error = "IM not initialised";
        } else if (TextUtils.isEmpty(user.getIdentifier()) || TextUtils.isEmpty(sig)) {
            error = "identifier or sig is empty";
        } else {
            error = null;
            loginIdentifier = user.getIdentifier();
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(ERR_FAILED, error);
                }
            }
        });
    }

    public synchronized void logout(final TIMCallBack callBack) {
        loginIdentifier = null;
        onMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    /** Listeners get messages from other members only, and the stand-in has none. */
    public void addMessageListener(TIMMessageListener listener) {
    }

    public void removeMessageListener(TIMMessageListener listener) {
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** Sends as the logged-in user and answers the callback; the message is not echoed to the sender's listeners. */
    synchronized void send(TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        if (loginIdentifier == null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(ERR_FAILED, "not logged in");
                }
            });
            return;
        }
        msg.setSender(loginIdentifier);
        msg.setConversation(conversation);
        onMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(msg);
            }
        });
    }
}
