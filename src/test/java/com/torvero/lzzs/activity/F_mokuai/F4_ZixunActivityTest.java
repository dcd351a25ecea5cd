package com.torvero.lzzs.activity.F_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.webview.WebviewActivity;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.next;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.openFromGuideTab;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** News from /Guide/informationList, newest first, each opening its article. */
@RunWith(RobolectricTestRunner.class)
public class F4_ZixunActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static String shown(Store.Guide news) {
        String time = new SimpleDateFormat("yyyy.MM.dd   HH:mm").format(new Date(Long.parseLong(news.addTime) * 1000));
        return "\n" + news.title + "\n" + time + "\n";
    }

    @Test
    public void articlesNewestFirstOpenTheirPage() {
        F4_ZixunActivity f4 = openFromGuideTab("资讯", F4_ZixunActivity.class);
        assertEquals("资讯", ((TextView) f4.findViewById(R.id.header_tv_center)).getText().toString());
        SuperRecyclerView list = f4.findViewById(R.id.mSrv);
        Store store = TestSupport.store();
        Store.Guide newest = store.news.get(0);
        Store.Guide oldest = store.news.get(2);
        waitFor(() -> texts(list).contains(newest.title));
        String rows = texts(list);
        assertTrue(rows, rows.contains(shown(newest) + store.news.get(1).title + "\n"));
        assertTrue(rows.endsWith(shown(oldest)));

        click(row(list, oldest.title));
        Intent page = next(f4, WebviewActivity.class);
        assertEquals("资讯", page.getStringExtra("web_title"));
        assertEquals("", page.getStringExtra("web_url"));
        assertEquals(oldest.content, page.getStringExtra("content"));
    }
}
