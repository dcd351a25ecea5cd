package com.torvero.yst;

import com.torvero.lzzs.TestSupport;
import com.torvero.yst.api.Const;

import org.robolectric.shadows.ShadowToast;

/** What the component's service tests share: the component started as its host starts it, with a login id. */
public final class YoukeServiceSupport {
    private static Thread.UncaughtExceptionHandler hostHandler;

    private YoukeServiceSupport() {
    }

    /** Starts the stand-in server and the component (onAppStart on the main thread); the guest's login id once it logged in. */
    public static String start() {
        hostHandler = Thread.getDefaultUncaughtExceptionHandler();
        Const.sta_userNo = null;
        return YoukeChatSupport.start().openfireId;
    }

    /** Puts back the host's crash handler that onAppStart replaced. */
    public static void stop() {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
    }

    /** Runs the main looper for about ms of real time, for answers that change nothing on screen. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        TestSupport.waitFor(() -> System.currentTimeMillis() >= end);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
