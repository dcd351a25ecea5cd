package com.torvero.android.yst.ui.chat;

import org.junit.Rule;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.android.yst.YoukeApi;
import com.torvero.android.yst.libs.image_tools.ActivityImageView;
import com.torvero.yst.api.BaseApi;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeServiceSupport;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.xmpp.ChatProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo (and the viewer it opens), video, location and voice messages in the chat with an agent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChatFilesTest {
    @Rule
    public final YoukeServiceSupport.Component component = new YoukeServiceSupport.Component();

    private YoukeService.Agent agent;

    @Before
    public void setUp() {
        agent = YoukeService.agents(TestSupport.store()).get(0);
    }

    @After
    public void tearDown() throws Exception {
        Chat_GetScheduleModeDao.showFirst = null;
        for (YoukeService.Upload u : YoukeService.uploads(TestSupport.store())) {
            Files.deleteIfExists(u.file);
        }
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

    /** A photo taken from the chat's more panel, once uploaded and sent. */
    private static YoukeService.Upload sendPhoto(ActivityChat chat) throws Exception {
        int uploads = YoukeService.uploads(TestSupport.store()).size();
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
        TestSupport.waitFor(() -> lastRow(chat).sendOK == 1);
        return YoukeService.uploads(TestSupport.store()).get(uploads);
    }

    /** A tap on the chat's last row (the rows take touches, not clicks). */
    private static void tapLastRow(ActivityChat chat) {
        ListView list = chat.findViewById(R.id.yst_listView);
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + chat.mList.size() - 1, null, list);
        View bubble = row.findViewById(R.id.yst_contain_right);
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void photoIsUploadedAndSent() throws Exception {
        ActivityChat chat = openAgentChat();
        YoukeService.Upload photo = sendPhoto(chat);
        assertEquals("file", photo.action);
        assertEquals("image", photo.type);
        assertEquals(component.guest, photo.guestId);
        assertTrue(Files.size(photo.file) > 0);
        assertEquals(1, lastRow(chat).imgSoundType);
        // the chat sends the server's body and keeps the photo under the name in it
        TestSupport.waitFor(() -> new File(FileUtils.getLocalFileName(chat, photo.url)).exists()); // copied after the send, off the main thread

        // A second photo, tapped, opens the viewer on the chat's pictures at that one
        sendPhoto(chat);
        tapLastRow(chat);
        ActivityImageView viewer = Robolectric.buildActivity(ActivityImageView.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView pageNo = viewer.findViewById(R.id.yst_tv_page);
        assertEquals("2/2", pageNo.getText().toString());
        TestSupport.click(viewer.findViewById(R.id.yst_btn_pre));
        assertEquals("1/2", pageNo.getText().toString());
    }

    @Test
    public void videoIsUploadedAndSent() throws Exception {
        int uploads = YoukeService.uploads(TestSupport.store()).size();
        ActivityChat chat = openAgentChat();
        TestSupport.click(chat.findViewById(R.id.yst_chatnew_btn_more));
        TestSupport.click(chat.findViewById(R.id.yst_layout_sound));
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals(4, lastRow(chat).imgSoundType); // a video row, as the history shows it after a reload
        assertTrue(ChatProtocol.isVideoFile(lastRow(chat).message));

        TestSupport.waitFor(() -> YoukeService.uploads(TestSupport.store()).size() == uploads + 1);
        YoukeService.Upload video = YoukeService.uploads(TestSupport.store()).get(uploads);
        assertEquals("video", video.type);
        assertEquals("mp4", video.format);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(video.file));
        TestSupport.waitFor(() -> lastRow(chat).sendOK == 1);
        TestSupport.waitFor(() -> new File(FileUtils.getLocalFileName(chat, video.url)).exists()); // copied after the send, off the main thread

        // A tap hands the kept file to a player through the app's file provider, with read access
        tapLastRow(chat);
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals("content", play.getData().getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void locationFromTheHostIsSent() {
        YoukeApi.getInstance(RuntimeEnvironment.getApplication()).setListenerLocal(new BaseApi.LocalListener() {
            @Override
            public void onSucess(double lat, double lng, String msg) {
            }

            @Override
            public void onExec(BaseApi.LocalListener listener) {
                listener.onSucess(31.2, 121.4, "上海");
            }
        });
        ActivityChat chat = openAgentChat();
        TestSupport.click(chat.findViewById(R.id.yst_chatnew_btn_more));
        TestSupport.click(chat.findViewById(R.id.yst_layout_pos));
        TestSupport.waitFor(() -> "{lat:31.2,lng:121.4}".equals(lastRow(chat).message));
        assertEquals(1, lastRow(chat).type);
    }

    @Test
    public void voiceIsRecordedUploadedSentAndPlayed() throws Exception {
        int uploads = YoukeService.uploads(TestSupport.store()).size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ActivityChat chat = openAgentChat();
        TestSupport.click(chat.findViewById(R.id.yk_btn_sound));
        TextView talk = chat.findViewById(R.id.btn_audio_center);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.yst_layout_audio).getVisibility());

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开 结束", talk.getText().toString());
        File project = new File(com.torvero.yst.api.Const.getProjectPath(chat));
        TestSupport.waitFor(() -> recordings(project) > 0);
        // two seconds of talking
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

        TestSupport.waitFor(() -> YoukeService.uploads(TestSupport.store()).size() == uploads + 1);
        YoukeService.Upload voice = YoukeService.uploads(TestSupport.store()).get(uploads);
        assertEquals("audio", voice.type);
        assertEquals("mp3", voice.format);
        assertTrue(Files.size(voice.file) > 1126);
        TestSupport.waitFor(() -> lastRow(chat).sendOK == 1);
        assertEquals(2, lastRow(chat).imgSoundType);
        assertTrue(lastRow(chat).soundTime >= 1);

        // a tap on the voice row plays the recording
        String recording = ChatProtocol.getAudioFile(lastRow(chat).message);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tapLastRow(chat);
        ShadowMediaPlayer playing = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(recording), playing.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
    }

    private static int recordings(File dir) {
        File[] mp3 = dir.listFiles((d, n) -> n.endsWith(".mp3"));
        return mp3 == null ? 0 : mp3.length;
    }
}
