// Stand-in for iFlytek MSC speech (com.iflytek.cloud) in this project, not the vendor's code.
// The speech service set-up; there is no service to reach, so it only hands out the one instance.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
