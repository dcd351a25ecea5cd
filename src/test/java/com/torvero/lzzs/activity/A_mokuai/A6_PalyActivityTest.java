package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.superplayer.library.SuperPlayer;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.E_mokuai.E1_LoginActivity;
import com.torvero.lzzs.bean.RecordBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.fragment.A2_CourseDetails.A2_1_JianjieFragment;
import com.torvero.lzzs.fragment.A2_CourseDetails.A2_2_MuluFragment;
import com.torvero.lzzs.fragment.A2_CourseDetails.A2_3_LiveFragment;
import com.torvero.lzzs.fragment.A2_CourseDetails.A3_3_JiangyiFragment;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.findText;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's screen: its tabs, playing and resuming videos with saved progress, collect and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // tall enough for every row of a tab
public class A6_PalyActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    private Store.User user;
    private String savedRecords;
    private List<String> savedCollects;

    @Before
    public void keepUserState() {
        user = TestSupport.store().userByPhone("13800000000");
        savedRecords = new Gson().toJson(user.records);
        savedCollects = new Gson().fromJson(new Gson().toJson(user.collects), new TypeToken<List<String>>() { }.getType());
    }

    @After
    public void restoreUserState() {
        synchronized (TestSupport.store()) {
            user.records = new Gson().fromJson(savedRecords, new TypeToken<List<Store.Record>>() { }.getType());
            user.collects = savedCollects;
        }
    }

    /** Opens the course as its callers do: a course card (no record) or the watch history (record + fileHost). */
    private static ActivityController<A6_PalyActivity> open(String id, RecordBean record, String videoUrl) {
        UIController.toA6_PalyActivity(RuntimeEnvironment.getApplication(), id, record, videoUrl);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<A6_PalyActivity> controller = Robolectric.buildActivity(A6_PalyActivity.class, intent).setup();
        View intro = tab(controller.get(), A2_1_JianjieFragment.class);
        waitFor(() -> texts(intro).contains("课时："));
        return controller;
    }

    private static View tab(A6_PalyActivity a6, Class<? extends Fragment> type) {
        for (Fragment f : a6.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Taps the catalogue row of the video. */
    private static void tapVideo(A6_PalyActivity a6, String title) {
        View view = findText(tab(a6, A2_2_MuluFragment.class), title);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        click(view);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private int savedSecond(String cid, String vid) {
        synchronized (TestSupport.store()) {
            Store.Record r = TestSupport.store().record(user, cid, vid);
            return r == null ? -1 : r.second;
        }
    }

    @Test
    public void eachTabShowsTheCourse() {
        TestSupport.server();
        Store.Course course = TestSupport.store().course("1");
        A6_PalyActivity a6 = open(course.id, null, "").get();

        String intro = texts(tab(a6, A2_1_JianjieFragment.class));
        assertTrue(intro, intro.contains(course.title + "\n促销价¥" + course.newPrice + "\n价格¥" + course.oldPrice + "\n课时：3\n"));
        assertTrue(intro.contains("适用人群\n" + course.applicablePeople + "\n讲师简介\n" + course.lecturerIntroduction
                + "\n课程内容\n" + course.description));

        View catalogue = tab(a6, A2_2_MuluFragment.class);
        waitFor(() -> texts(catalogue).contains("整式与分式"));
        String videos = texts(catalogue);
        assertTrue(videos, videos.contains("第一章 算术"));
        assertTrue(videos.contains("实数的运算\n0分钟/25分钟\n免费\n"));
        assertTrue(videos.contains("比和比例\n0分钟/32分钟\n¥19.90\n购买\n"));
        assertEquals(View.VISIBLE, a6.findViewById(R.id.buy).getVisibility());

        View notes = tab(a6, A3_3_JiangyiFragment.class);
        waitFor(() -> texts(notes).contains(course.notes.get(course.notes.size() - 1).title));
        for (Store.Note n : course.notes) assertTrue(texts(notes).contains(n.title + "\n下载"));

        View lives = tab(a6, A2_3_LiveFragment.class);
        waitFor(() -> texts(lives).contains("回放"));
        for (Store.Live l : TestSupport.store().lives) {
            assertEquals(l.title, l.cid.equals(course.id), texts(lives).contains(l.title));
        }

        click(a6.findViewById(R.id.live));
        assertEquals(3, ((ViewPager) a6.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void videoPlaysFromItsSavedSecondAndEveryPauseStoresIt() {
        TestSupport.signInSeedUser();
        ActivityController<A6_PalyActivity> controller = open("1", null, "");
        A6_PalyActivity a6 = controller.get();
        SuperPlayer player = a6.findViewById(R.id.view_super_player);
        assertEquals(View.GONE, player.getVisibility());
        waitFor(() -> texts(tab(a6, A2_2_MuluFragment.class)).contains("实数的运算\n2分钟/25分钟"));

        tapVideo(a6, "实数的运算");
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a6.findViewById(R.id.cover).getVisibility());
        assertTrue(player.getCurrentPosition() / 1000 == 125);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent play = sent.get(sent.size() - 1);
        assertEquals(TestSupport.server().base() + "/files/videos/101.mp4", play.getStringExtra("url"));

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        controller.pause();
        waitFor(() -> savedSecond("1", "101") == 155);
        controller.resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        controller.pause();
        waitFor(() -> savedSecond("1", "101") == 160);
        // leaving by the back arrow stores the second too
        controller.resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        click(a6.findViewById(R.id.header_iv_left));
        waitFor(() -> savedSecond("1", "101") == 165);
    }

    @Test
    public void boughtVideoPlaysAndHistoryResumesItsRecord() {
        TestSupport.signInSeedUser();
        // course 3 is bought by the seed user: no buy buttons, its paid video plays from the start
        ActivityController<A6_PalyActivity> controller = open("3", null, "");
        A6_PalyActivity a6 = controller.get();
        waitFor(() -> texts(tab(a6, A2_2_MuluFragment.class)).contains("高频词汇（上）"));
        assertFalse(texts(tab(a6, A2_2_MuluFragment.class)).contains("购买"));
        assertEquals(View.GONE, a6.findViewById(R.id.buy).getVisibility());
        SuperPlayer player = a6.findViewById(R.id.view_super_player);
        tapVideo(a6, "高频词汇（上）");
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        assertEquals(0, player.getCurrentPosition());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        controller.pause();
        waitFor(() -> savedSecond("3", "302") == 20);

        // the watch history hands over its row and the server's fileHost
        Map<String, String> row = new LinkedHashMap<>();
        row.put("cid", "1");
        row.put("vid", "101");
        row.put("title", "实数的运算");
        row.put("watchSecond", String.valueOf(savedSecond("1", "101")));
        row.put("timeLength", "25");
        row.put("filePath", "/videos/101.mp4");
        RecordBean record = ParseUtils.parseJsonObject(new Gson().toJson(row), RecordBean.class);
        ActivityController<A6_PalyActivity> resumed = open("1", record, TestSupport.server().base() + "/files");
        SuperPlayer player2 = resumed.get().findViewById(R.id.view_super_player);
        assertEquals(View.VISIBLE, player2.getVisibility());
        assertTrue(player2.getCurrentPosition() / 1000 == 125); // it plays on while the screen settles
        assertEquals(1, ((ViewPager) resumed.get().findViewById(R.id.viewpager)).getCurrentItem());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        resumed.pause();
        waitFor(() -> savedSecond("1", "101") == 135);
    }

    @Test
    public void videoTapsThatDoNotPlay() {
        TestSupport.server();
        A6_PalyActivity a6 = open("1", null, "").get();
        SuperPlayer player = a6.findViewById(R.id.view_super_player);
        waitFor(() -> texts(tab(a6, A2_2_MuluFragment.class)).contains("比和比例"));
        tapVideo(a6, "实数的运算");
        assertEquals(E1_LoginActivity.class.getName(), shadowOf(a6).getNextStartedActivity().getComponent().getClassName());

        TestSupport.signInSeedUser();
        tapVideo(a6, "比和比例");
        assertEquals("您未购买该视频，无法播放", toast());
        tapVideo(a6, "实数的运算");
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        tapVideo(a6, "实数的运算");
        waitFor(() -> "您正在播放当前视频，请选择其它视频播放".equals(toast()));

        // a catalogue older than the server (the purchase of course 3 was since withdrawn): the server refuses
        A6_PalyActivity bought = open("3", null, "").get();
        waitFor(() -> texts(tab(bought, A2_2_MuluFragment.class)).contains("高频词汇（上）"));
        Store.Order order = TestSupport.store().order("1001");
        synchronized (TestSupport.store()) {
            order.paid = false;
        }
        try {
            tapVideo(bought, "高频词汇（上）");
            waitFor(() -> "您未购买该视频，请先购买".equals(toast()));
            assertEquals(View.GONE, bought.findViewById(R.id.view_super_player).getVisibility());
        } finally {
            synchronized (TestSupport.store()) {
                order.paid = true;
            }
        }
    }

    @Test
    public void collectTogglesAndShareGoesToTheShareSdk() {
        TestSupport.signInSeedUser();
        Store.Course course = TestSupport.store().course("1");
        A6_PalyActivity a6 = open(course.id, null, "").get();
        ImageView heart = a6.findViewById(R.id.header_iv_right_collect);
        assertEquals(R.mipmap.a2_heart_nor, shadowOf(heart.getDrawable()).getCreatedFromResId());

        click(heart);
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.a2_heart_sel);
        assertTrue(user.collects.contains(course.id));
        click(heart);
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.a2_heart_nor);
        assertFalse(user.collects.contains(course.id));

        click(a6.findViewById(R.id.header_iv_right_share));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("分享到\n朋友圈\n微信\nQQ\nQQ空间\n取消\n", texts(share.getContentView()));
        click(share.getContentView().findViewById(R.id.a8_wechat));
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        assertEquals("share to WEIXIN: " + course.title + " | " + course.description + " | "
                + TestSupport.server().base() + "/share/course?id=" + course.id, shared.get(shared.size() - 1).msg.replaceAll(" \\| [^|]*$", ""));
    }

    @Test
    public void signedOutCollectAndShareOpenLogin() {
        TestSupport.server();
        A6_PalyActivity a6 = open("1", null, "").get();
        click(a6.findViewById(R.id.header_iv_right_collect));
        assertEquals(E1_LoginActivity.class.getName(), shadowOf(a6).getNextStartedActivity().getComponent().getClassName());
        click(a6.findViewById(R.id.header_iv_right_share));
        assertEquals(E1_LoginActivity.class.getName(), shadowOf(a6).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(savedCollects, user.collects);
    }
}
