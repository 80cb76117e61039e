/*
 * Repeats a callback on the main thread every loopTimeMillis by having a Runnable re-post itself.
 * isStarted records whether the loop should run, so onPause cancels the pending post without
 * forgetting it and onResume re-posts only a started loop, each time one full interval ahead.
 */
package com.ixvevel.qqsd.lib.utils.loopdo;

import android.os.Handler;
import android.os.Looper;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

/**
 * 主线程定时循环：startLoop 后每隔 loopTimeMillis 回调一次。
 * onPause 暂停，onResume 恢复（仅在已开始时），onDestory 结束。
 */
public class HanderLoopHelper implements ILifeCircle {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long loopTimeMillis = 1000;
    private IComCallBacks<Object> loopCallBacks;
    private boolean isStarted;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting before the callback means a stopLoop called inside the callback cancels
            // the next run.
            handler.postDelayed(this, loopTimeMillis);
            if (loopCallBacks != null) {
                loopCallBacks.call(null);
            }
        }
    };

    /**
     * A new interval takes effect from the next post.
     */
    public void setLoopTimeMillis(long loopTimeMillis) {
        this.loopTimeMillis = loopTimeMillis;
    }

    public void setLoopCallBacks(IComCallBacks<Object> loopCallBacks) {
        this.loopCallBacks = loopCallBacks;
    }

    /**
     * 开始（或重新开始）循环，第一次回调在一个间隔之后
     */
    public void startLoop() {
        isStarted = true;
        // Removing first keeps repeated starts from stacking several loops.
        handler.removeCallbacks(loopRunnable);
        handler.postDelayed(loopRunnable, loopTimeMillis);
    }

    public void stopLoop() {
        isStarted = false;
        handler.removeCallbacks(loopRunnable);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(loopRunnable);
    }

    @Override
    public void onResume() {
        if (isStarted) {
            handler.removeCallbacks(loopRunnable);
            handler.postDelayed(loopRunnable, loopTimeMillis);
        }
    }

    @Override
    public void onDestory() {
        stopLoop();
        loopCallBacks = null;
    }

    /**
     * 循环回调
     */
    public interface OnLoopCallBacks extends IComCallBacks<Object> {
        /**
         * Lets a caller implement one named method; call forwards its argument here.
         */
        void doLoopCallBacks(Object catchHolder);

        @Override
        default void call(Object o) {
            doLoopCallBacks(o);
        }
    }
}
