package com.torvero.android.yst.ui.users;

import org.junit.Rule;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.chat.chatcs.CallPhoneDialog;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeServiceSupport;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The agent's profile from the server, calling the agent and saving the agent as a contact. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserInfoTest {
    @Rule
    public final YoukeServiceSupport.Component component = new YoukeServiceSupport.Component();

    /** The phone's contacts: keeps what is inserted. */
    public static class TestContacts extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        Chat_GetScheduleModeDao.showFirst = null;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileFromTheServerCallsAndSavesTheAgent() {
        TestContacts contacts = Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
        Chat_GetScheduleModeDao.showFirst = Chat_GetScheduleModeDao.CUSTOMER;
        YoukeService.Agent agent = YoukeService.agents(TestSupport.store()).get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityChat.class)
                .putExtra("no", agent.openfireId).putExtra("name", agent.name).putExtra("img", agent.userPhoto)
                .putExtra("tell", agent.tell).putExtra("online", "1");
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class, open).setup().get();
        TestSupport.click(chat.findViewById(R.id.yst_btn_setting));
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(agent.openfireId, profile.getStringExtra("no"));
        assertEquals("1", profile.getStringExtra("isServiceUsers"));

        ActivityUserInfo info = Robolectric.buildActivity(ActivityUserInfo.class, profile).setup().get();
        TestSupport.waitFor(() -> text(info, R.id.yst_txt_qq).contains(agent.qq));
        assertEquals(agent.name, text(info, R.id.yst_txt_name));
        assertEquals(agent.position, text(info, R.id.yst_txt_job));
        assertEquals("电话: " + agent.tell, text(info, R.id.yst_txt_tell));
        assertEquals("邮箱: " + agent.email, text(info, R.id.yst_txt_email));
        assertEquals("备注: " + agent.otherText, text(info, R.id.yst_txt_note));

        TestSupport.click(info.findViewById(R.id.yst_btn_call));
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(CallPhoneDialog.class.getName(), call.getComponent().getClassName());
        CallPhoneDialog dialog = Robolectric.buildActivity(CallPhoneDialog.class, call).setup().get();
        TestSupport.click(dialog.findViewById(R.id.yst_btn_call));
        Intent dial = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + agent.tell, dial.getDataString());

        TestSupport.click(info.findViewById(R.id.yst_txt_saveto));
        TestSupport.waitFor(() -> "保存成功!".equals(YoukeServiceSupport.toast()));
        assertEquals(agent.name, contacts.rows.get(1).getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
        assertEquals(agent.tell, contacts.rows.get(2).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
    }
}
