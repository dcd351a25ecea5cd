package com.torvero.lzzs.activity.D_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.A_mokuai.A6_PalyActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.util.webview.WebviewActivity;
import com.torvero.stubserver.Me;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.regex.Pattern;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.find;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.follow;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.openMeTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.row;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.signInNewUser;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.tapMe;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.tapMenu;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.text;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchased courses, feedback, about us, wallet, recommending friends (with the invite QR code) and system messages. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void purchasedCoursesAreThePaidOnes() {
        Store.User user = signInNewUser("已购");
        Store.Course whole = store().course("1");
        Store.Course oneVideo = store().course("4");
        Store.Course unpaid = store().course("5");
        synchronized (store()) {
            store().newOrder(user, whole.id, "", "", whole.oldPrice, "2", "0").paid = true;
            store().newOrder(user, oneVideo.id, "402", "", "19.90", "2", "0").paid = true;
            store().newOrder(user, unpaid.id, "", "", unpaid.oldPrice, "2", "0");
        }
        D9_AlreadyBuyActivity d9 = tapMenu(openMeTab(), 0, D9_AlreadyBuyActivity.class);
        assertEquals("已购课程", text(d9, R.id.header_tv_center));
        View list = d9.findViewById(R.id.mSrv);
        waitFor(() -> find(list, oneVideo.title) != null);
        assertNotNull(find(list, whole.title));
        assertNull(find(list, unpaid.title));

        click(row(list, oneVideo.title));
        Intent course = shadowOf(d9).getNextStartedActivity();
        assertEquals(A6_PalyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(oneVideo.id, course.getStringExtra("id"));
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        Store.User user = signInNewUser("反馈");
        D20_FanKuiActivity d20 = tapMenu(openMeTab(), 5, D20_FanKuiActivity.class);
        assertEquals("我要反馈", text(d20, R.id.header_tv_center));
        ((EditText) d20.findViewById(R.id.et_content)).setText("希望增加更多逻辑真题");
        click(d20.findViewById(R.id.btn));
        waitFor(() -> "感谢您的反馈".equals(toast()));
        List<Me.Feedback> all = Me.feedback(store());
        Me.Feedback last = all.get(all.size() - 1);
        assertEquals(user.uid, last.uid);
        assertEquals("希望增加更多逻辑真题", last.content);
    }

    @Test
    public void noPurchasesAndEmptyFeedbackAreSaid() {
        Store.User user = signInNewUser("无");
        MainActivity main = openMeTab();
        tapMenu(main, 0, D9_AlreadyBuyActivity.class);
        waitFor(() -> "暂无已购课程".equals(toast()));

        D20_FanKuiActivity d20 = tapMenu(main, 5, D20_FanKuiActivity.class);
        click(d20.findViewById(R.id.btn));
        assertEquals("请输入反馈内容", toast());
        for (Me.Feedback f : Me.feedback(store())) assertFalse(f.uid.equals(user.uid));
    }

    @Test
    public void aboutUsOpensFromItsDeclaration() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, D23_AboutMeActivity.class.getName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        D23_AboutMeActivity d23 = Robolectric.buildActivity(D23_AboutMeActivity.class, intent).setup().get();
        assertEquals("关于我们", text(d23, R.id.header_tv_center));
        assertEquals("MBA直通车 V1.0", text(d23, R.id.type));
        click(d23.findViewById(R.id.header_iv_left));
        assertTrue(d23.isFinishing());
    }

    /** The rows under the view show texts matching the regex (the list's refresh header aside). */
    private static void assertShows(View view, String regex) {
        assertTrue(texts(view), Pattern.compile(regex).matcher(texts(view)).find());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void walletShowsBalanceIncomeExpenseAndInvites() {
        TestSupport.signInSeedUser();
        Store.User user = store().userByPhone("13800000000");
        D25_QianBaoActivity d25 = tapMe(openMeTab(), R.id.qianbao, D25_QianBaoActivity.class);
        assertEquals("钱包", text(d25, R.id.header_tv_center));
        ViewPager pager = d25.findViewById(R.id.viewpager);
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) pager.getAdapter();
        View income = tabs.getItem(0).getView();
        View expense = tabs.getItem(1).getView();
        View invites = tabs.getItem(2).getView();
        waitFor(() -> find(invites, "考研小王") != null);
        assertEquals("¥" + user.balance, text(d25, R.id.ac_price));

        String date = "\\d{4}-\\d{2}-\\d{2}\n";
        assertShows(income, "\n13911110003\n\\+39\\.90\n余额:[\\d.]+\n" + date
                + "备考达人\n\\+50\\.00\n余额:[\\d.]+\n" + date + "考研小王\n\\+30\\.00\n余额:[\\d.]+\n" + date);
        assertShows(expense, "\n购买视频：比和比例\n-19\\.90\n余额:" + Pattern.quote(user.balance) + "\n" + date);
        assertShows(invites, "\n13911110003\n注册时间(\\d{4}\\.\\d{2}\\.\\d{2}\n\\S+\n注册时间){2}\\d{4}\\.\\d{2}\\.\\d{2}\n");

        click(d25.findViewById(R.id.zhichu));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(d25.getResources().getColor(R.color.red), ((TextView) d25.findViewById(R.id.zhichu)).getCurrentTextColor());
        click(d25.findViewById(R.id.yaoqing));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recommendListsInvitedFriendsAndShares() throws Exception {
        TestSupport.signInSeedUser();
        D26_RecommendActivity d26 = tapMe(openMeTab(), R.id.rl_to_commend, D26_RecommendActivity.class);
        assertEquals("推荐好友", text(d26, R.id.header_tv_center));
        ListView friends = d26.findViewById(R.id.listView);
        waitFor(() -> friends.getChildCount() == 3);
        assertEquals("考研小王\n备考达人\n13911110003\n", texts(friends));
        assertEquals(View.VISIBLE, friends.getChildAt(0).findViewById(R.id.level).getVisibility());
        assertEquals(View.GONE, friends.getChildAt(1).findViewById(R.id.level).getVisibility());
        ImageView code = d26.findViewById(R.id.iv_my_code);
        waitFor(() -> TestSupport.shownPicture(code) != null);
        Bitmap qr = TestSupport.shownPicture(code);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(TestSupport.server().base() + "/share/invite?code=1", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        click(d26.findViewById(R.id.header_iv_right));
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("分享到\n微信\n朋友圈\nQQ\nQQ空间\n取消\n", texts(share.getWindow().getDecorView()));
        click(share.findViewById(R.id.ll_weChat));
        assertFalse(share.isShowing());
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        assertEquals("share to WEIXIN: 推荐好友 | MBA直通车，欢迎加入我们！ | " + TestSupport.server().base() + "/share/invite?code=1",
                shared.get(shared.size() - 1).msg.replaceAll(" \\| [^|]*$", ""));
    }

    @Test
    public void systemMessagesAndTheirDetailPages() {
        TestSupport.signInSeedUser();
        D8_SystemInfoActivity d8 = tapMe(openMeTab(), R.id.info, D8_SystemInfoActivity.class);
        assertEquals("系统消息", text(d8, R.id.header_tv_center));
        View list = d8.findViewById(R.id.mSrv);
        waitFor(() -> find(list, "欢迎使用MBA直通车") != null);
        View linked = row(list, "新课上线：MBA数学基础精讲");
        View plain = row(list, "欢迎使用MBA直通车");
        assertShows(linked, "^\\d{2}月\\d{2}日 \\d{2}:\\d{2}\n新课上线：MBA数学基础精讲\n"
                + "MBA数学基础精讲已上线，点击查看课程详情。\n查看详情\n$");
        assertNull(find(plain, "查看详情"));

        click(linked.findViewById(R.id.ll_examine));
        WebviewActivity page = follow(d8, WebviewActivity.class);
        assertEquals("新课上线：MBA数学基础精讲", text(page, R.id.header_tv_center));
        WebView web = page.findViewById(R.id.user_webview);
        assertEquals(TestSupport.server().base() + "/share/course?id=1", shadowOf(web).getLastLoadedUrl());

        click(plain.findViewById(R.id.content));
        Intent text = shadowOf(d8).getNextStartedActivity();
        assertEquals("欢迎使用MBA直通车", text.getStringExtra("web_title"));
        assertEquals("感谢注册MBA直通车！课程、题库与单词学习都在这里，祝您备考顺利。", text.getStringExtra("content"));
    }
}
