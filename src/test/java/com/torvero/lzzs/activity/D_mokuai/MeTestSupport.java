package com.torvero.lzzs.activity.D_mokuai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.fragment.FourFragmen;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.stubserver.Papers;
import com.torvero.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the Me tab's tests share: an account of their own, the Me tab of the app, following a tap to the screen it opens. */
public final class MeTestSupport {
    private MeTestSupport() {
    }

    /** A new account (password 123456) that a test may change, signed in as the login screen stores it. */
    public static Store.User signInNewUser(String nickname) {
        Store.User u;
        String token;
        synchronized (store()) {
            int n = store().users.size();
            while (store().userByPhone(String.format("1360000%04d", n)) != null) n++;
            u = store().newUser(String.format("1360000%04d", n), "123456", nickname, "");
            token = store().newToken(u);
        }
        Context c = RuntimeEnvironment.getApplication();
        CommonFunction.saveLoginInfo(c, "is_login", "yes");
        CommonFunction.saveLoginInfo(c, "current_user_uid", u.uid);
        CommonFunction.saveLoginInfo(c, "access_token", token);
        CommonFunction.saveLoginInfo(c, "current_user_phone", u.phone);
        CommonFunction.saveLoginInfo(c, "current_user_name", nickname);
        CommonFunction.saveLoginInfo(c, "theFace", "");
        return u;
    }

    public static String login(String key) {
        return CommonFunction.getLoginInfo(RuntimeEnvironment.getApplication(), key);
    }

    /** The app's main screen on its Me tab (the user must be signed in). */
    public static MainActivity openMeTab() {
        return meTabController().get();
    }

    /** Like openMeTab, for a test that brings the main screen back to the front later. */
    public static ActivityController<MainActivity> meTabController() {
        TestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        click(controller.get().findViewById(R.id.main_ll_my));
        return controller;
    }

    public static View meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FourFragmen) return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps the Me tab's view with the id and opens the screen it started. */
    public static <T extends Activity> T tapMe(MainActivity main, int id, Class<T> screen) {
        click(meTab(main).findViewById(id));
        return follow(main, screen);
    }

    /** Taps the Me tab's menu entry at position and opens the screen it started. */
    public static <T extends Activity> T tapMenu(MainActivity main, int position, Class<T> screen) {
        ((GridView) meTab(main).findViewById(R.id.gridView)).performItemClick(null, position, position);
        return follow(main, screen);
    }

    /** Builds the screen the activity started last, checking that it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The text of the toast CustomToast shows last (its own view, so ShadowToast's text is empty). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    public static View row(View root, String text) {
        TextView label = find(root, text);
        if (label == null) throw new AssertionError("no row shows " + text);
        View v = label;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text a question's row shows: the question's content, or an English item's article. */
    public static String questionText(String tid) {
        synchronized (store()) {
            for (Papers.Paper p : Papers.of(store()).papers) {
                for (Papers.Question q : p.questions) {
                    if (q.id.equals(tid)) return q.content;
                }
                for (Papers.Item i : p.items) {
                    if (i.id.equals(tid)) return i.article;
                }
            }
        }
        throw new AssertionError(tid);
    }
}
