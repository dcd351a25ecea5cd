// Stand-in for UMeng Share (com.umeng.socialize) in this project, not the vendor's code.
// Sign-in with a platform: answers at once with a fixed stand-in identity per platform (openid, screen_name,
// profile_image_url), on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String name = platform.name().toLowerCase(Locale.US);
        final Map<String, String> data = new HashMap<>();
        data.put("openid", "stub-" + name + "-openid");
        data.put("screen_name", "stub-" + name + "-user");
        data.put("profile_image_url", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Sign-in answers without another activity, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
