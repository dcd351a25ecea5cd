/*
 * Wraps the Umeng social library for sharing a link and for third-party login. Both entry points
 * store the calling Activity in a static field and pass a shared static listener, so results of
 * every call arrive at the same callbacks. Sharing always attaches the app icon as the image;
 * login asks the chosen platform for the user's profile, and the result map is only written to the
 * log.
 */
package com.torvero.lzzs.share;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.torvero.lzzs.R;

import java.util.Map;

public class UmengShare {
    /**
     * Overwritten by every call to either method, so it always holds the Activity from the latest
     * call.
     */
    private static Activity myActivity;

    //分享
    public static void SharePic(Activity activity, String title, String text, String url, SHARE_MEDIA share_media) {
        myActivity = activity;
        // Chains title, text, target URL and the app icon onto one share on the chosen platform;
        // the outcome goes to umShareListener, whose three callbacks are empty.
        new ShareAction(activity).setPlatform(share_media)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(activity, R.mipmap.icon))
                .setCallback(umShareListener)
                .share();
    }

    //授权登录
    public static void UmengLogin(Activity activity, SHARE_MEDIA share_media) {
        myActivity = activity;
        // Fetches the user's profile from the given platform; success and error both go to
        // umAuthListener, which logs the map or the error under the tag "data".
        UMShareAPI.get(myActivity).getPlatformInfo(myActivity, share_media, umAuthListener);
    }

    //分享回调
    public static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    //授权登录回调
    public static UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("data", map.toString());

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            Log.e("data", "" + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };


}
