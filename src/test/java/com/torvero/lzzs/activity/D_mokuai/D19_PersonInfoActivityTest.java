package com.torvero.lzzs.activity.D_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.view.View;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.commom.CommonFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.find;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.openMeTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.signInNewUser;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.tapMenu;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.text;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.toast;
import static org.junit.Assert.assertEquals;

/** The personal statistics count the questions of the user's sheets and the right answers, per subject. */
@RunWith(RobolectricTestRunner.class)
public class D19_PersonInfoActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void countAndRightPerSubject() {
        signInNewUser("");
        Records.submitSheet("1", "1", "1001", "B", "1002", "A", "1003", "D");
        Records.submitSheet("21", "3", "1021", "D");
        D19_PersonInfoActivity stats = tapMenu(openMeTab(), 4, D19_PersonInfoActivity.class);
        assertEquals("个人统计", text(stats, R.id.header_tv_center));
        View grid = stats.findViewById(R.id.mSrv);
        waitFor(() -> find(grid, "数学") != null);
        // two subjects a row; the screen holds the first two rows
        assertEquals("数学\n共3道题，答对2题\n英语\n共0道题，答对0题\n逻辑\n共2道题，答对1题\n写作\n共0道题，答对0题\n",
                texts(grid).replace("下拉刷新\n", ""));
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() {
        signInNewUser("");
        CommonFunction.saveLoginInfo(RuntimeEnvironment.getApplication(), "access_token", "stale");
        D19_PersonInfoActivity stats = tapMenu(openMeTab(), 4, D19_PersonInfoActivity.class);
        waitFor(() -> toast() != null);
        assertEquals("请先登录", toast());
        assertEquals("", texts(stats.findViewById(R.id.mSrv)).replace("下拉刷新\n", ""));
    }
}
