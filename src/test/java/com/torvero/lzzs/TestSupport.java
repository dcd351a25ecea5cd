package com.torvero.lzzs;

import java.util.concurrent.ThreadPoolExecutor;
import java.lang.reflect.Field;
import org.junit.rules.TestRule;
import org.junit.rules.ExternalResource;
import com.torvero.lzzs.internet.Internet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.stubserver.Store;
import com.torvero.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the stand-in API server on the port of R.string.api_base_url, waiting, signing in. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * The server the app talks to, started once for the whole run, and again after a test in another Robolectric sandbox
     * (another graphics mode, with its own copy of these classes) had its own on the port: that one is stopped first.
     */
    public static synchronized StubServer server() {
        if (server == null || System.getProperties().get(StubServer.class.getName()) != server) {
            stopServer();
            try {
                String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
                server = StubServer.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
                System.getProperties().put(StubServer.class.getName(), server);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Takes the server down; the next server() starts a fresh one. */
    public static synchronized void stopServer() {
        Object running = System.getProperties().remove(StubServer.class.getName());
        try {
            if (running != null) running.getClass().getMethod("stop").invoke(running);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server = null;
    }

    public static Store store() {
        return server().store();
    }

    /** Runs the main looper until the condition holds (the server answers on worker threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        try {
            while (System.nanoTime() < end) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("condition not met in time");
    }

    /** Signs the seed user (phone 13800000000) in as the login screen would store it. */
    public static void signInSeedUser() {
        Store.User user = store().userByPhone("13800000000");
        String token = store().newToken(user);
        Context c = RuntimeEnvironment.getApplication();
        CommonFunction.saveLoginInfo(c, "is_login", "yes");
        CommonFunction.saveLoginInfo(c, "current_user_uid", user.uid);
        CommonFunction.saveLoginInfo(c, "access_token", token);
        CommonFunction.saveLoginInfo(c, "current_user_phone", "13800000000");
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second tap until its re-enable runnable has run). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first shown TextView under view showing exactly text, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user's newest order on the server, or null. */
    public static Store.Order lastOrder(Store.User user) {
        Store.Order last = null;
        for (Store.Order o : store().orders) {
            if (o.uid.equals(user.uid)) last = o;
        }
        return last;
    }

    /**
     * A rule for every screen test: at its end the app's requests still under way finish and their answers run on the
     * main thread, so that none lands in the next test (before Robolectric has set it up).
     */
    public static TestRule settle() {
        return new ExternalResource() {
            @Override
            protected void after() {
                finishRequests();
            }
        };
    }

    /** The app's requests under way finish and their answers run on the main thread. */
    public static void finishRequests() {
        try {
            Field field = Internet.class.getDeclaredField("executor");
            field.setAccessible(true);
            finish((ThreadPoolExecutor) field.get(null));
        } catch (Exception e) {
            // an answer for a screen that is gone: nothing of this test's checks
        }
    }

    /** The tasks on the pool, running or queued, finish and the answers they post run on the main thread. */
    public static void finish(ThreadPoolExecutor executor) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while ((executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Every text shown under the view, in layout order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    /** The picture a loader put in the view (the last layer of a cross-fade), or null for a resource placeholder. */
    public static Bitmap shownPicture(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1).getCurrent(); // Glide may wrap it
        if (d instanceof GlideBitmapDrawable) return ((GlideBitmapDrawable) d).getBitmap();
        return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() <= 0 ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
