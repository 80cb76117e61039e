/*
 * Wraps a Handler bound to the main looper and forwards posting, sending and removal calls
 * unchanged. As a result, every runnable and message runs on the main thread, whichever thread
 * queued it.
 */
package com.ixvevel.qqsd.util.ohter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler: 回调在主线程执行. 排队的消息引用着回调, 所以只为一次任务新建、没人持有的
 * 本对象 (如上传图片) 在任务线程结束后仍能收到结果.
 */
public class WeakHandler {
    private final Handler mExec;

    public WeakHandler() {
        this(null);
    }

    /**
     * A null callback leaves messages to Handler's default handleMessage, which does nothing, so
     * sent messages only take effect when a callback is given.
     */
    public WeakHandler(Handler.Callback callback) {
        mExec = new Handler(Looper.getMainLooper(), callback);
    }

    public final boolean post(Runnable r) {
        return mExec.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mExec.removeCallbacks(r);
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mExec.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mExec.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final void removeMessages(int what) {
        mExec.removeMessages(what);
    }

    /**
     * A null token removes every pending runnable and message.
     */
    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
    }

    public final Message obtainMessage() {
        return mExec.obtainMessage();
    }
}
