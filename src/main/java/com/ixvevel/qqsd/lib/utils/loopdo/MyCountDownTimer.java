/*
 * Counts down in whole seconds on the main thread by re-posting one Runnable to a main-looper
 * Handler. start() resets the remaining count, reports the total through onStart and schedules the
 * first tick. Each tick subtracts the interval and then either reports the remainder and re-posts
 * itself, or reports onFinish and stops. onDestory removes any pending tick and drops the
 * listener, so no more callbacks arrive.
 */
package com.ixvevel.qqsd.lib.utils.loopdo;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒级倒计时，回调在主线程：onStart(总秒数)，之后每个间隔 onTicker(剩余秒数)，到 0 时 onFinish。
 */
public class MyCountDownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int totalSecond;
    private final int intervalSecond;
    private int leftSecond;
    private OnTimerEvent onTimerEvent;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // With total 10 and interval 3, the ticks report 7, 4 and 1. The next tick computes 1
            // - 3 = -2, which ends the count with onFinish after the fourth interval, at 12 s
            // rather than 10 s.
            leftSecond -= intervalSecond;
            if (leftSecond <= 0) {
                if (onTimerEvent != null) onTimerEvent.onFinish();
            } else {
                if (onTimerEvent != null) onTimerEvent.onTicker(leftSecond);
                // Multiplying by 1000L makes the delay a long, so large intervals do not overflow
                // int milliseconds.
                handler.postDelayed(this, intervalSecond * 1000L);
            }
        }
    };

    public MyCountDownTimer(int totalSecond, int intervalSecond) {
        this.totalSecond = totalSecond;
        this.intervalSecond = intervalSecond;
    }

    public void setOnTimerEvent(OnTimerEvent onTimerEvent) {
        this.onTimerEvent = onTimerEvent;
    }

    /**
     * 从头开始计时，正在计时的会重新开始
     */
    public void start() {
        // Removing any pending tick first means a restart replaces the running chain instead of
        // adding a second one that would tick alongside it.
        handler.removeCallbacks(tickRunnable);
        leftSecond = totalSecond;
        if (onTimerEvent != null) onTimerEvent.onStart(totalSecond);
        handler.postDelayed(tickRunnable, intervalSecond * 1000L);
    }

    public void onDestory() {
        handler.removeCallbacks(tickRunnable);
        onTimerEvent = null;
    }

    public interface OnTimerEvent {
        void onStart(int totalSecond);

        void onTicker(int totalSecond);

        void onFinish();
    }
}
