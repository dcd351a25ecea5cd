package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.fragment.A10.A10_LiveRecordFragment;
import com.torvero.lzzs.fragment.A10.A10_VideoRecordFragment;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The watch history of videos and lives, opened from the main screen's header; delete removes a record. */
@RunWith(RobolectricTestRunner.class)
public class A10_WatchRecordActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith(title)) return list.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView list(A10_WatchRecordActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.mSrv);
        }
        return null;
    }

    /** Taps the row's 删除 and confirms in the popup. */
    private static void delete(View row) {
        click(row.findViewById(R.id.del));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.toast_del));
    }

    @Test
    public void historyListsWatchedVideosAndLivesAndDeleteRemovesThem() {
        TestSupport.server();
        final Store.User user = NewUser.signIn();
        Store store = TestSupport.store();
        final Store.Video watched = Store.video(store.course("1"), "102");
        final Store.Video other = Store.video(store.course("2"), "201");
        NewUser.ask(user, "/Course/playRecord", "cid", "1", "vid", watched.id, "second", "125");
        NewUser.ask(user, "/Course/playRecord", "cid", "2", "vid", other.id, "second", "30");
        final Store.Live replay = store.live("6");
        final Store.Live kept = store.live("8");
        synchronized (store) {
            Collections.addAll(user.liveRecords, replay.id, kept.id);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen starts by itself
        }
        click(main.findViewById(R.id.header_iv_right));
        Intent toRecords = shadowOf(main).getNextStartedActivity();
        assertEquals(A10_WatchRecordActivity.class.getName(), toRecords.getComponent().getClassName());
        final A10_WatchRecordActivity a = Robolectric.buildActivity(A10_WatchRecordActivity.class, toRecords).setup().get();
        assertEquals("观看记录", ((TextView) a.findViewById(R.id.header_tv_center)).getText().toString());

        final RecyclerView videos = list(a, A10_VideoRecordFragment.class);
        waitFor(() -> row(videos, watched.title) != null && row(videos, other.title) != null);
        assertEquals(watched.title + "\n已看2分钟/共" + watched.timeLength + "分钟\n删除\n", texts(row(videos, watched.title)));
        delete(row(videos, watched.title));
        waitFor(() -> row(videos, watched.title) == null);
        assertNotNull(row(videos, other.title));
        assertNull(store.record(user, "1", watched.id));

        click(a.findViewById(R.id.live));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        final RecyclerView lives = list(a, A10_LiveRecordFragment.class);
        waitFor(() -> row(lives, replay.title) != null && row(lives, kept.title) != null);
        delete(row(lives, replay.title));
        waitFor(() -> row(lives, replay.title) == null);
        assertEquals(Collections.singletonList(kept.id), user.liveRecords);
    }
}
