/*
 * Static helpers for audio focus on the music stream: asking for short-term focus, which mutes
 * other players, or giving it back.
 */
package com.torvero.lzzs.util.PlaySP;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

//多媒体工具
public class MediaUtils {

    /**
     * Throwing here blocks instances even when the constructor is reached by reflection.
     */
    private MediaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (bMute) {
            // Requests transient focus with no listener, so focus changes are not reported; true
            // only when the system grants it.
            result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            // Abandons focus with a null listener, matching the null listener the request used.
            result = am.abandonAudioFocus(null);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }
}
