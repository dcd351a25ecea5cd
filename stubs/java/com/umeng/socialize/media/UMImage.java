// Stand-in for UMeng Share (com.umeng.socialize) in this project, not the vendor's code.
// An image attached to a share, given as a resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "UMImage(res 0x" + Integer.toHexString(resId) + ")";
    }
}
