package com.torvero.lzzs.fragment;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.D_mokuai.D17_CollectActivity;
import com.torvero.lzzs.activity.D_mokuai.D19_PersonInfoActivity;
import com.torvero.lzzs.activity.D_mokuai.D20_FanKuiActivity;
import com.torvero.lzzs.activity.D_mokuai.D22_SettingActivity;
import com.torvero.lzzs.activity.D_mokuai.D25_QianBaoActivity;
import com.torvero.lzzs.activity.D_mokuai.D26_RecommendActivity;
import com.torvero.lzzs.activity.D_mokuai.D2_EditInfoActivity;
import com.torvero.lzzs.activity.D_mokuai.D8_SystemInfoActivity;
import com.torvero.lzzs.activity.D_mokuai.D9_AlreadyBuyActivity;
import com.torvero.lzzs.activity.D_mokuai.D10_DoingRecordActivity;
import com.torvero.lzzs.activity.D_mokuai.VipCenterActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.util.webview.WebviewActivity;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.meTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.openMeTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab shows the signed-in user's name (or phone), VIP badge and balance; its menu opens each screen. */
@RunWith(RobolectricTestRunner.class)
public class FourFragmenTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static Intent next(MainActivity main, Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void profileSummaryAndMenuOpenEachScreen() {
        Store.User user = signInNewUser("");
        synchronized (store()) {
            user.isVip = "1";
            user.viptype = "2";
            user.balance = "12.50";
        }
        MainActivity main = openMeTab();
        View tab = meTab(main);
        TextView name = tab.findViewById(R.id.name);
        waitFor(() -> user.phone.equals(name.getText().toString()));
        assertEquals("12.50", ((TextView) tab.findViewById(R.id.tv_qianbao)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.type).getVisibility());

        GridView grid = tab.findViewById(R.id.gridView);
        StringBuilder menu = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) menu.append(texts(grid.getAdapter().getView(i, null, grid)));
        assertEquals("已购课程\n做题记录\n错题本\n收藏\n个人统计\n我要反馈\n设置\n联系客服\n会员中心\n", menu.toString());
        Class<?>[] screens = {D9_AlreadyBuyActivity.class, D10_DoingRecordActivity.class, D10_DoingRecordActivity.class,
                D17_CollectActivity.class, D19_PersonInfoActivity.class, D20_FanKuiActivity.class, D22_SettingActivity.class,
                WebviewActivity.class, VipCenterActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            Intent intent = next(main, screens[i]);
            if (i == 1 || i == 2) assertEquals(i, intent.getIntExtra("code", 0));
            if (i == 7) assertEquals("在线客服", intent.getStringExtra("web_title"));
            if (i == 8) {
                assertEquals("1", intent.getStringExtra("isVip"));
                assertEquals("2", intent.getStringExtra("typeVip"));
            }
        }
        int[] ids = {R.id.qianbao, R.id.rl_to_commend, R.id.info, R.id.edit, R.id.head};
        Class<?>[] opened = {D25_QianBaoActivity.class, D26_RecommendActivity.class, D8_SystemInfoActivity.class,
                D2_EditInfoActivity.class, D2_EditInfoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(tab.findViewById(ids[i]));
            next(main, opened[i]);
        }
    }
}
