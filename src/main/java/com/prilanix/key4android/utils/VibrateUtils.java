/*
 * Plays the success or error vibration as a one-shot waveform built from a pulse length, a pause
 * and a count. It uses the waveform API on Android O and later and the older pattern call below
 * that.
 */
package com.prilanix.key4android.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.prilanix.key4android.ui.keyView.KeyVibrateConfig;

/**
 * Vibrates with the timings of KeyVibrateConfig; needs the VIBRATE permission.
 */
public class VibrateUtils {

    public static void vibrateSuccess(Context context) {
        vibrate(context, pattern(KeyVibrateConfig.Success.HOW_LONG, KeyVibrateConfig.Success.PAUSE, KeyVibrateConfig.Success.COUNT));
    }

    public static void vibrateError(Context context) {
        vibrate(context, pattern(KeyVibrateConfig.Error.HOW_LONG, KeyVibrateConfig.Error.PAUSE, KeyVibrateConfig.Error.COUNT));
    }

    /**
     * Off and on times in turn, starting at once: {0, 100, 50, 100} for two 100 ms pulses 50 ms
     * apart.
     */
    private static long[] pattern(int howLong, int pause, int count) {
        // There are two slots per pulse, so count 3 with 100 ms pulses and 50 ms pauses gives {0,
        // 100, 50, 100, 50, 100}. The first off time is 0, so the first pulse starts at once.
        long[] pattern = new long[count * 2];
        for (int i = 0; i < count; i++) {
            pattern[i * 2] = i == 0 ? 0 : pause;
            pattern[i * 2 + 1] = howLong;
        }
        return pattern;
    }

    private static void vibrate(Context context, long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }
}
