/*
 * Defers checks that arrive too early instead of dropping them: at most one delayed run is posted
 * on the main thread for the remaining wait.
 */
package com.ixvevel.qqsd.lib.utils.limiteddo;

import android.os.Handler;
import android.os.Looper;

/**
 * 限频执行：时间未到的 checkDo 不丢弃，而是在到时间时补执行一次（多次只补一次）。
 */
public class CheckTimeLimitDo<T> extends CheckTimeDo<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isWaiting;

    private final Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            isWaiting = false;
            foceDo();
        }
    };

    @Override
    public void checkDo() {
        if (!isEnable) return;
        if (isForceDo || isTimeUp()) {
            foceDo();
        } else if (!isWaiting) {
            isWaiting = true;
            // The delay is the time left: with a wait of 5000, last 10000 and now 12000, it posts
            // for 3000.
            handler.postDelayed(delayRunnable, waitMilliSeconds - (System.currentTimeMillis() - lastTime));
        }
    }

    @Override
    public void foceDo() {
        // Cancels any pending run so a direct call is not followed by a duplicate.
        handler.removeCallbacks(delayRunnable);
        isWaiting = false;
        super.foceDo();
    }

    public void onDestory() {
        handler.removeCallbacks(delayRunnable);
        isWaiting = false;
        comCallBacks = null;
    }
}
