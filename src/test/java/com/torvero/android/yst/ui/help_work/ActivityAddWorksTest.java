package com.torvero.android.yst.ui.help_work;

import org.junit.Rule;
import android.widget.EditText;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeServiceSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Leaving a message in the quick ticket form. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddWorksTest {
    @Rule
    public final YoukeServiceSupport.Component component = new YoukeServiceSupport.Component();

    @Test
    public void messageIsStoredAndFormCloses() {
        int before = YoukeService.tickets(TestSupport.store()).size();
        ActivityAddWorks a = Robolectric.buildActivity(ActivityAddWorks.class).setup().get();
        ((EditText) a.findViewById(R.id.yst_et_content)).setText("讲义打不开");
        ((EditText) a.findViewById(R.id.yst_et_email)).setText("me@example.com");
        ((EditText) a.findViewById(R.id.yst_et_phone)).setText("13800000000");
        TestSupport.click(a.findViewById(R.id.yst_btn_submit));

        TestSupport.waitFor(a::isFinishing);
        List<YoukeService.Ticket> tickets = YoukeService.tickets(TestSupport.store());
        assertEquals(before + 1, tickets.size());
        YoukeService.Ticket t = tickets.get(before);
        assertEquals(component.guest, t.promoterID);
        assertEquals("讲义打不开", t.content);
        assertEquals("me@example.com", t.email);
        assertEquals("13800000000", t.phone);
        assertEquals("", t.title);
        assertEquals("app", t.fromWhere);
    }

    @Test
    public void formRefusesMissingOrBadFields() {
        int before = YoukeService.tickets(TestSupport.store()).size();
        ActivityAddWorks a = Robolectric.buildActivity(ActivityAddWorks.class).setup().get();
        EditText content = a.findViewById(R.id.yst_et_content);
        EditText email = a.findViewById(R.id.yst_et_email);
        EditText phone = a.findViewById(R.id.yst_et_phone);

        content.setText("讲义打不开");
        TestSupport.click(a.findViewById(R.id.yst_btn_submit));
        assertEquals("邮箱必须输入", YoukeServiceSupport.toast());
        email.setText("me@");
        TestSupport.click(a.findViewById(R.id.yst_btn_submit));
        assertEquals("邮箱格式错误", YoukeServiceSupport.toast());
        email.setText("me@example.com");
        phone.setText("12ab");
        TestSupport.click(a.findViewById(R.id.yst_btn_submit));
        assertEquals("电话格式错误", YoukeServiceSupport.toast());
        phone.setText("");
        content.setText("  ");
        TestSupport.click(a.findViewById(R.id.yst_btn_submit));
        assertEquals("内容必须输入", YoukeServiceSupport.toast());

        assertEquals(before, YoukeService.tickets(TestSupport.store()).size());
        assertTrue(!a.isFinishing());
    }
}
