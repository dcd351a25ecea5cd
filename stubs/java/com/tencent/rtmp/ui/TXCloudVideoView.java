// Stand-in for the Tencent LiteAV live player (com.tencent.rtmp) in this project, not the vendor's code.
// The player's view: an empty FrameLayout, since no video is rendered.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeVideoView() {
    }

    public void onDestroy() {
    }
}
