package com.torvero.yst;

import com.torvero.lzzs.TestSupport;
import com.torvero.yst.api.Const;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

/** What the component's service tests share: the component started as its host starts it, with a login id. */
public final class YoukeServiceSupport {
    private static Thread.UncaughtExceptionHandler hostHandler;

    private YoukeServiceSupport() {
    }

    /**
     * The rule of each component test: before it, the component started; after it, the host's crash handler back and the
     * app's requests still under way finished (as TestSupport.settle() does for the host's screens).
     */
    public static final class Component extends ExternalResource {
        /** The guest's login id. */
        public String guest;

        @Override
        protected void before() {
            guest = start();
        }

        @Override
        protected void after() {
            stop();
            TestSupport.finishRequests();
        }
    }

    /** Starts the stand-in server and the component (onAppStart on the main thread); the guest's login id once it logged in. */
    private static String start() {
        hostHandler = Thread.getDefaultUncaughtExceptionHandler();
        Const.sta_userNo = null;
        return YoukeChatSupport.start().openfireId;
    }

    /** Puts back the host's crash handler that onAppStart replaced. */
    private static void stop() {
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
