package com.torvero.lzzs.activity.A_mokuai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.fragment.A25.AppointmentLiveFragment;
import com.torvero.lzzs.fragment.A25.LookBackFragment;
import com.torvero.lzzs.fragment.A25.OnLineLiveFragment;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.findText;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the live tests share: a new signed-in user, the live centre opened from the home tab, its lists and rows. */
final class LiveScreens {
    static final int ONLINE = 0, BOOKED = 1, REPLAY = 2;

    private LiveScreens() {
    }

    /** A new signed-in user (so its orders touch no other test), with the nickname and IM signature the login screen also stores. */
    static Store.User signIn() {
        Store.User user = NewUser.signIn();
        Context c = RuntimeEnvironment.getApplication();
        CommonFunction.saveLoginInfo(c, "current_user_name", user.nickname);
        CommonFunction.saveLoginInfo(c, "usersig", user.usersig);
        CommonFunction.saveLoginInfo(c, "identifier", "lzzs_" + user.uid);
        return user;
    }

    /** The home tab's 直播 shortcut, then the live centre it starts, once its tabs are ready. */
    static A25_LiveCenterActivity openCentre() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        click(main.findViewById(R.id.live));
        A25_LiveCenterActivity a25 = Robolectric.buildActivity(A25_LiveCenterActivity.class,
                started(main, A25_LiveCenterActivity.class)).setup().get();
        ViewGroup tabs = a25.findViewById(R.id.main_tabhost);
        waitFor(() -> tabs.getChildAt(0).hasOnClickListeners());
        return a25;
    }

    /** The list of one type in one of the three tabs, shown as a user picks them. */
    static View list(A25_LiveCenterActivity a25, int tab, String typeTitle) {
        click(((ViewGroup) a25.findViewById(R.id.main_tabhost)).getChildAt(tab));
        Class<?> type = tab == ONLINE ? OnLineLiveFragment.class : tab == BOOKED ? AppointmentLiveFragment.class : LookBackFragment.class;
        View tabView = null;
        for (Fragment f : a25.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) tabView = f.getView();
        }
        View strip = tabView.findViewById(R.id.tabLayout);
        waitFor(() -> findText(strip, typeTitle) != null);
        click(findText(strip, typeTitle));
        ViewPager pager = tabView.findViewById(R.id.vp_choose_type);
        assertEquals(typeTitle, pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Taps the row of the titled live and returns the screen it starts. */
    static Intent tapRow(A25_LiveCenterActivity a25, View list, String title) {
        waitFor(() -> findText(list, title) != null);
        View row = findText(list, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
        return shadowOf(a25).getNextStartedActivity();
    }

    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The url the live player stand-in of the screen plays (null when stopped). */
    static String stream(Object screen) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mLivePlayer"), "playUrl");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown in the activity. */
    static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
