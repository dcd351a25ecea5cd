// Stand-in for iFlytek MSC speech (com.iflytek.cloud) in this project, not the vendor's code.
// One shared synthesizer that makes no sound: startSpeaking logs the text with its parameters and
// reports begin, then completed, on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    private static SpeechSynthesizer synthesizer;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public synchronized void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public synchronized void startSpeaking(String text, final SynthesizerListener listener) {
        Log.i(TAG, "speak \"" + text + "\" " + parameters);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
                listener.onCompleted(null);
            }
        });
    }

    public synchronized void stopSpeaking() {
    }
}
