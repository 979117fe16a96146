/*
 * Static helpers for red-packet feedback: a short beep on the notification stream and a vibration
 * of a given length.
 */
package com.dalvivan.life.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 拆红包时的音效和振动
 */
public class RedpacketHelper {

    /**
     * 摇一摇音效：一声短促的提示音
     */
    public static void playShakeSound(Context context) {
        try {
            // Volume 80 on ToneGenerator's 0–100 scale; the beep lasts 200 ms.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        } catch (RuntimeException e) {
            // 设备没有可用的音频时不出声
            e.printStackTrace();
        }
    }

    /**
     * 振动 milliseconds 毫秒（需要 VIBRATE 权限）
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing service or a device without a vibrator does nothing, so callers need not check
        // first.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
