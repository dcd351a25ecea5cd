package com.torvero.lzzs.util.webview;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's 联系客服 entry opens the hosted customer-service page in the web screen (nothing is fetched here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // the whole Me menu on screen
public class OnlineServiceTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void meMenuOpensTheCustomerServicePage() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.signInSeedUser();
        click(main.findViewById(R.id.main_ll_my));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        GridView menu = main.findViewById(R.id.gridView);
        waitFor(() -> menu.getChildCount() == 9);
        View entry = menu.getChildAt(7);
        assertEquals("联系客服", ((TextView) entry.findViewById(R.id.tv_name)).getText().toString());
        menu.performItemClick(entry, 7, 7);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("在线客服", ((TextView) page.findViewById(R.id.header_tv_center)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.header_iv_right).getVisibility());
        WebView web = page.findViewById(R.id.user_webview);
        assertEquals("http://m.youkeyun.com/?comId=YOUR_COM_ID&type=robot", shadowOf(web).getLastLoadedUrl());
    }
}
