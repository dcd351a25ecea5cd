package com.torvero.android.yst.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeServiceSupport;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Y08, Y09: photo, video, location and voice messages in the chat with an agent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChatFilesTest {
    private String guest;
    private YoukeService.Agent agent;

    @Before
    public void setUp() {
        guest = YoukeServiceSupport.start();
        agent = YoukeService.agents(TestSupport.store()).get(0);
    }

    @After
    public void tearDown() throws Exception {
        Chat_GetScheduleModeDao.showFirst = null;
        for (YoukeService.Upload u : YoukeService.uploads(TestSupport.store())) {
            Files.deleteIfExists(u.file);
        }
        YoukeServiceSupport.stop();
    }

    /** The chat with the agent as GoodsUtils.showChatByService opens it. */
    private ActivityChat openAgentChat() {
        Chat_GetScheduleModeDao.showFirst = Chat_GetScheduleModeDao.CUSTOMER;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChat.class)
                .putExtra("no", agent.openfireId).putExtra("name", agent.name).putExtra("img", agent.userPhoto)
                .putExtra("tell", agent.tell).putExtra("online", "1");
        return Robolectric.buildActivity(ActivityChat.class, intent).setup().get();
    }

    /** The chat's last row. */
    private static ChatMsgBean lastRow(ActivityChat chat) {
        return chat.mList.get(chat.mList.size() - 1);
    }

    @Test
    public void photoIsUploadedAndSent() throws Exception {
        int uploads = YoukeService.uploads(TestSupport.store()).size();
        ActivityChat chat = openAgentChat();
        TestSupport.click(chat.findViewById(R.id.yst_chatnew_btn_more));
        TestSupport.click(chat.findViewById(R.id.yst_layout_pho));
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());

        TestSupport.waitFor(() -> YoukeService.uploads(TestSupport.store()).size() == uploads + 1);
        YoukeService.Upload photo = YoukeService.uploads(TestSupport.store()).get(uploads);
        assertEquals("file", photo.action);
        assertEquals("image", photo.type);
        assertEquals(guest, photo.guestId);
        assertTrue(Files.size(photo.file) > 0);
        TestSupport.waitFor(() -> lastRow(chat).sendOK == 1);
        assertEquals(1, lastRow(chat).imgSoundType);
        // the chat sends the server's body and keeps the photo under the name in it
        assertTrue(new File(FileUtils.getLocalFileName(chat, photo.url)).exists());
    }
}
