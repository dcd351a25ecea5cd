// Stand-in for the kubility MP3 recorder (com.kubility.demo) in this project, not the vendor's code.
// Records no sound: start() creates the file it was given and stop() writes silent MP3 frames
// (MPEG-2.5 layer III, 8 kHz mono, 8 kbit/s) for the time it ran, then closes it. It sends no status messages.
package com.kubility.demo;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 8000;
    /** 72 * bitrate / sample rate bytes, each frame holding 576 samples (72 ms). */
    private static final int FRAME_BYTES = 72;
    private static final int FRAME_MS = 576 * 1000 / SAMPLE_RATE;
    /** Sync, MPEG-2.5, layer III, no CRC | 8 kbit/s, 8000 Hz | mono. */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xE3, (byte) 0x18, (byte) 0xC0};

    private final File file;
    private OutputStream out;
    private long startedAt;

    public MP3Recorder(File file, int sampleRate, Context context) {
        if (sampleRate != SAMPLE_RATE) {
            throw new IllegalArgumentException("only " + SAMPLE_RATE + " Hz is supported");
        }
        this.file = file;
    }

    public void setHandle(Handler handler) {
    }

    public void start() throws IOException {
        out = new FileOutputStream(file);
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() throws IOException {
        if (out == null) {
            return;
        }
        try {
            long frames = (SystemClock.elapsedRealtime() - startedAt + FRAME_MS - 1) / FRAME_MS;
            byte[] frame = new byte[FRAME_BYTES];
            System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } finally {
            out.close();
            out = null;
        }
    }
}
