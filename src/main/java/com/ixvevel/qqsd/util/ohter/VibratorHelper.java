/*
 * Vibrates the device once for a given time, and does nothing when the system gives no vibrator or
 * the device has none.
 */
package com.ixvevel.qqsd.util.ohter;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动一次
 */
public class VibratorHelper {
    private final Vibrator vibrator;

    public VibratorHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void doVibrator(long milliseconds) {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
