package com.torvero.lzzs.activity.B_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.stubserver.Papers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.B_mokuai.Practice.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A question's option menu: error report, collect, share, font size and day/night. */
@RunWith(RobolectricTestRunner.class)
public class OptionMenuTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @After
    public void dayAgain() {
        BaseActivity.isDay = true;
    }

    private static PopupWindow menu(Activity screen) {
        click(screen.findViewById(R.id.option));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Map<String, Long> collected() {
        Papers.State state = Papers.of(TestSupport.store());
        synchronized (TestSupport.store()) {
            return state.collects(TestSupport.store().userByPhone("13800000000").uid);
        }
    }

    private static int heart(PopupWindow menu) {
        return shadowOf(((ImageView) menu.getContentView().findViewById(R.id.option_collect)).getDrawable())
                .getCreatedFromResId();
    }

    private static String lastShare() {
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        return shared.get(shared.size() - 1).msg.replaceAll(" \\| [^|]*$", "");
    }

    @Test
    public void questionOptionsReachTheServerAndRestyleThePage() {
        B3_DatiOptionsActivity b3 = Practice.openPaper(R.id.b1_mathematics, "数学模拟试卷（一）", B3_DatiOptionsActivity.class);
        ViewPager pager = b3.findViewById(R.id.vpList);

        click(menu(b3).getContentView().findViewById(R.id.errror));
        waitFor(() -> ShadowToast.getLatestToast() != null && "纠错已提交，感谢您的反馈".equals(Practice.toast()));
        List<Papers.Report> reports = Papers.of(TestSupport.store()).reports;
        assertEquals("1011", reports.get(reports.size() - 1).tid);

        PopupWindow menu = menu(b3);
        assertEquals(R.mipmap.a2_heart_nor, heart(menu));
        click(menu.getContentView().findViewById(R.id.option_collect_ll));
        waitFor(() -> heart(menu) == R.mipmap.a2_heart_sel);
        assertTrue(collected().containsKey("1011"));
        click(menu.getContentView().findViewById(R.id.option_collect_ll));
        waitFor(() -> heart(menu) == R.mipmap.a2_heart_nor);
        assertFalse(collected().containsKey("1011"));

        click(menu.getContentView().findViewById(R.id.ziti3));
        assertEquals("16px", CommonFunction.getLoginInfo(b3, "zititype"));
        WebView question = page(pager).findViewById(R.id.webview);
        waitFor(() -> shadowOf(question).getLastLoadDataWithBaseURL().data.contains("font-size:16px"));

        click(menu.getContentView().findViewById(R.id.night));
        assertFalse(BaseActivity.isDay);
        assertFalse(menu.isShowing());
        assertEquals(b3.getResources().getColor(R.color.titlebg_night),
                ((ColorDrawable) b3.findViewById(R.id.title_bar).getBackground()).getColor());
        waitFor(() -> shadowOf(question).getLastLoadDataWithBaseURL().data.contains("background-color:#2d2d2d"));
        click(menu(b3).getContentView().findViewById(R.id.day));
        assertTrue(BaseActivity.isDay);

        click(menu(b3).getContentView().findViewById(R.id.option_share_ll));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.a8_wechat) != null);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.a8_wechat));
        assertEquals("share to WEIXIN: 数学模拟试卷（一） | 等差数列{aₙ}中，a₁ = 2，公差 d = 3，则 a₅ =（　　） | "
                + TestSupport.server().base() + "/share/question?tid=1011", lastShare());
    }

    @Test
    public void essayOptionsCollectAndShareTheEssay() {
        B30_WriteOptionsActivity b30 = Practice.openPaper(R.id.b1_writing, "2017年写作真题", B30_WriteOptionsActivity.class);
        PopupWindow menu = menu(b30);
        click(menu.getContentView().findViewById(R.id.option_collect_ll));
        waitFor(() -> heart(menu) == R.mipmap.a2_heart_sel);
        assertTrue(collected().containsKey("3001"));
        click(menu.getContentView().findViewById(R.id.option_collect_ll));
        waitFor(() -> heart(menu) == R.mipmap.a2_heart_nor);
        assertFalse(collected().containsKey("3001"));

        click(menu.getContentView().findViewById(R.id.option_share_ll));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.a8_wechat) != null);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.a8_wechat));
        assertTrue(lastShare().startsWith("share to WEIXIN: 2017年写作真题 | 论证有效性分析："));
        assertTrue(lastShare().endsWith(TestSupport.server().base() + "/share/question?tid=3001"));
    }
}
