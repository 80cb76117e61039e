/*
 * Rate-limits a callback: checkDo runs it only if the wait time has passed since the last run or
 * recordCurTime, unless disabled or the force flag is set. Every run goes through foceDo, which
 * clears the force flag, restamps lastTime and calls the callback with null.
 */
package com.ixvevel.qqsd.lib.utils.limiteddo;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.util.log.LogUitls;

/**
 * 限时执行：距上次执行（或 recordCurTime）不足等待时间时，checkDo 不执行回调。
 * setForceDo(true) 让下一次 checkDo 直接执行，foceDo 立即执行。
 */
public class CheckTimeDo<T> {
    protected long waitMilliSeconds;
    /**
     * Starts at 0, so the first checkDo runs at once; with the no-arg constructor the wait is 0
     * and every check runs.
     */
    protected long lastTime;
    protected boolean isForceDo;
    protected boolean isEnable = true;
    protected IComCallBacks<T> comCallBacks;
    protected String logTag = "CheckTimeDo";

    public CheckTimeDo() {
    }

    /**
     * @param waitSeconds 等待秒数
     */
    public CheckTimeDo(int waitSeconds) {
        this.waitMilliSeconds = waitSeconds * 1000L;
    }

    public void setWaitMilliSeconds(long waitMilliSeconds) {
        this.waitMilliSeconds = waitMilliSeconds;
    }

    public void setComCallBacks(IComCallBacks<T> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setForceDo(boolean forceDo) {
        isForceDo = forceDo;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * 记下当前时间，等待时间从此刻算起
     */
    public void recordCurTime() {
        lastTime = System.currentTimeMillis();
    }

    protected boolean isTimeUp() {
        // For example, with a wait of 5000 and the last run at 10000, a check at 13000 is skipped
        // and one at 15000 runs.
        return System.currentTimeMillis() - lastTime >= waitMilliSeconds;
    }

    /**
     * 可用且（强制执行或已到时间）时执行
     */
    public void checkDo() {
        if (!isEnable) return;
        if (isForceDo || isTimeUp()) {
            foceDo();
        } else {
            LogUitls.print(logTag, "时间未到，不执行");
        }
    }

    /**
     * 立即执行并记下时间
     */
    public void foceDo() {
        // Not gated by isEnable, so direct calls run even when disabled.
        isForceDo = false;
        recordCurTime();
        if (comCallBacks != null) {
            comCallBacks.call(null);
        }
    }
}
