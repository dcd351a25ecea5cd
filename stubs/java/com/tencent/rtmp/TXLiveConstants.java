// Stand-in for the Tencent LiteAV live player (com.tencent.rtmp) in this project, not the vendor's code.
// Render settings the app passes to TXLivePlayer.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_ROTATION_PORTRAIT = 0;
}
