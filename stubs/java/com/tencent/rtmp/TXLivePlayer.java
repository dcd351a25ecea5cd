// Stand-in for the Tencent LiteAV live player (com.tencent.rtmp) in this project, not the vendor's code.
// Keeps the stream url it is asked to play; it fetches and renders nothing, so view, rotation, mode and config are unused.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void startPlay(String url, int type) {
        playUrl = url;
    }

    public void stopPlay(boolean clearLastFrame) {
        playUrl = null;
    }

    /** Nothing is ever recorded. */
    public void stopRecord() {
    }
}
