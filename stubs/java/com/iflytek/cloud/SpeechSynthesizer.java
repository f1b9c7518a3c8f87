/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not served by any registry: text to speech. No engine is reached and no sound
 * is made: startSpeaking reads the text aloud in time only, calling the SynthesizerListener on the
 * main looper in order: onSpeakBegin, onSpeakProgress over the text in steps of STEP_CHARS
 * characters (each step takes 200 ms per character at the default "speed" 50, faster or slower
 * with the speed parameter), then onCompleted(null). stopSpeaking and destroy cancel what is left.
 * Every text spoken is recorded in SPOKEN. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    /** Every text passed to startSpeaking and accepted, oldest first, for tests to read. */
    public static final List<String> SPOKEN = Collections.synchronizedList(new ArrayList<String>());

    private static final int STEP_CHARS = 10;
    /** Returned by startSpeaking for an empty text or after destroy. */
    private static final int ERROR_NOT_SPOKEN = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private Object utterance;
    private boolean destroyed;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** Key "params" with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        synchronized (parameters) {
            if ("params".equals(key) && value == null) {
                parameters.clear();
            } else {
                parameters.put(key, value);
            }
        }
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        if (destroyed || text == null || text.isEmpty() || listener == null) {
            return ERROR_NOT_SPOKEN;
        }
        SPOKEN.add(text);
        final Object token = new Object();
        synchronized (this) {
            utterance = token;
        }
        long msPerChar = 200L * 50 / Math.max(1, speed());
        long time = SystemClock.uptimeMillis();
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        }, token, time);
        final int length = text.length();
        for (int begin = 0; begin < length; begin += STEP_CHARS) {
            final int from = begin;
            final int to = Math.min(length, begin + STEP_CHARS);
            time += (to - from) * msPerChar;
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakProgress(to * 100 / length, from, to);
                }
            }, token, time);
        }
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechSynthesizer.this) {
                    if (utterance == token) {
                        utterance = null;
                    }
                }
                listener.onCompleted(null);
            }
        }, token, time);
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        synchronized (this) {
            if (utterance != null) {
                mainHandler.removeCallbacksAndMessages(utterance);
                utterance = null;
            }
        }
    }

    public boolean destroy() {
        stopSpeaking();
        destroyed = true;
        return true;
    }

    private int speed() {
        String value;
        synchronized (parameters) {
            value = parameters.get("speed");
        }
        try {
            return value == null ? 50 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 50;
        }
    }
}
