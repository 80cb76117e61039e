/*
 * Holds process-wide flags and settings for the app, some kept only in memory and some persisted
 * to preferences. The constructor loads the saved score page type and last entry scene, and
 * switches the rev flag on only when that scene is the check scene. Server time is the local clock
 * in seconds plus an offset that updateMainInfo sets from the server's current time. setStartedApp
 * stamps the start in that clock, and isFlashIn measures time since then. The pay list is cached
 * in memory and mirrored as JSON under "config"/"pay_list", and is restored lazily on first read.
 */
package com.ixvevel.qqsd.lib.user;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.match.MatchConstants;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 一些用户配置或标志之类的
 */
public class AppConst implements MatchConstants {
    public boolean isopendns = false;

    /** 短信记录时间戳 */
    public long smsTime = 0;

    public int progress = 0;

    public long sendReply = 0;
    /**
     * Set by read() from the saved scene at construction; later changes to the scene do not update
     * it until a new instance is built.
     */
    public boolean isrev = false;
    /** 服务器与本地时间差 */
    public long differTime = 0;

    /**
     * Scene codes saved under "last_sence"; of these, only SCENCE_CHECK changes behaviour here,
     * through isSenceChecking.
     */
    public static final int SCENCE_UNDEFINE = 0;
    public static final int SCENCE_NORMAL = 1;
    public static final int SCENCE_CHECK = 2;

    /**
     * 是否开启支付
     */
    public int showbuy;
    /**
     * 上一次进入的环境
     */
    public int lastEntryScence = SCENCE_UNDEFINE;

    /**
     * Field initializers run before this body, so read() falls back to SCENCE_UNDEFINE and
     * PAGE_TYPE_FBALL when nothing is stored.
     */
    public AppConst() {
        read();
    }

    /**
     * 支付类型
     */
    public String paytype;

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPaytype() {
        return paytype;
    }

    /**
     * 支付渠道
     */
    public List<MainInfoItem.PayWebItem> paylist;

    /**
     * Null becomes an empty list, so the stored JSON is an empty array and a later restore yields
     * an empty list.
     */
    public void setPaylist(List<MainInfoItem.PayWebItem> paylist) {
        if (paylist == null) {
            paylist = new ArrayList<>();
        }
        this.paylist = paylist;
        SpUtils.putString("config", "pay_list", JSON.toJSONString(paylist));
    }

    /**
     * Only the first call with no cached list reads storage; the result is cached, so storage
     * changes made elsewhere are not seen. Unparsable JSON is printed and replaced by an empty
     * list, so this never returns null.
     */
    public List<MainInfoItem.PayWebItem> getPaylist() {
        if (paylist == null) {
            String list = SpUtils.getString("config", "pay_list", null);
            if (list != null) {
                try {
                    paylist = JSON.parseArray(list, MainInfoItem.PayWebItem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (paylist == null) {
                paylist = new ArrayList<>();
            }
        }
        return paylist;
    }

    public String payOrderId;

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setRev(boolean isrev) {
        this.isrev = isrev;
        LogUitls.print("isrev", String.valueOf(isrev));
    }

    public void toggleRev() {
        this.isrev = !this.isrev;
    }

    /**
     * MainActivity是否处于运行状态
     */
    public boolean isMainActivityRunning = false;
    public boolean isOnBackGround = false;

    public void setMainActivityRunning(boolean running) {
        isMainActivityRunning = running;
    }

    public boolean isMainActivityRunning() {
        return isMainActivityRunning;
    }

    /**
     * 当前活动是否在后台
     * */
    public void setOnBackGround(boolean isonback) {
        isOnBackGround = isonback;
    }

    public boolean isOnBackGround() {
        return isOnBackGround;
    }

    /** 是否在当前App中 */
    public boolean isInActivity = true;

    public void setInActivity(boolean isact) {
        isInActivity = isact;
    }

    public boolean isInActivity() {
        return isInActivity;
    }

    public boolean isgeeopen;

    public boolean isOpenDNS() {
        return isopendns;
    }

    public boolean isShowbuy() {
        // Only the value 1 enables buying; the default 0 and any other value mean off.
        return 1 == showbuy;
    }

    public boolean isSenceChecking() {
        return SCENCE_CHECK == lastEntryScence;
    }

    public boolean isStartedApp = false;
    public long startTime;

    public boolean isStartedApp() {
        return isStartedApp;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Stores the start in server seconds so isFlashIn compares values from the same clock; calling
     * it again moves the start forward.
     */
    public void setStartedApp() {
        isStartedApp = true;
        startTime = getServerTime();
    }

    final static String KEY_INIT_SCORE_PAGETYPE = "init_score_pagetype";
    public int scorePageType = PAGE_TYPE_FBALL;

    private void read() {
        scorePageType = MySharepreferences.getInt(App.getContext(), "cache_config", KEY_INIT_SCORE_PAGETYPE, PAGE_TYPE_FBALL);
        lastEntryScence = ShareCacheUtil.getInt(App.getContext(), "last_sence", lastEntryScence);
        // Goes through setRev so the restored flag is also logged.
        setRev(isSenceChecking());
    }

    /**
     * Writes to storage only when the value actually changes; isrev is not recomputed here.
     */
    public void setLastEntryScence(int scence) {
        if (lastEntryScence != scence) {
            lastEntryScence = scence;
            ShareCacheUtil.putInt(App.getContext(), "last_sence", lastEntryScence);
        }
    }

    public boolean isBasketBall() {
        return scorePageType == PAGE_TYPE_BBALL;
    }

    public boolean isGamePage() {
        return scorePageType == PAGE_TYPE_GAME;
    }

    /**
     * 当前页面是type类型
     */
    public boolean isPageType(int type) {
        return scorePageType == type;
    }

    /**
     * Persists only on change, under the same key that read() loads at construction.
     */
    public void setScorePageType(int pageType) {
        if (scorePageType != pageType) {
            scorePageType = pageType;
            MySharepreferences.putInt(App.getContext(), "cache_config", KEY_INIT_SCORE_PAGETYPE, scorePageType);
        }
    }

    public boolean isRev() {
        LogUitls.print("isrevisrevisrev", String.valueOf(isrev));
        return isrev;
    }

    /**
     * Expects server time in seconds; e.g. server 1000 and local 990 give differTime 10, and a
     * server behind the local clock gives a negative offset.
     */
    public void setDifferTime(long currentServerTime) {
        differTime = currentServerTime - System.currentTimeMillis() / 1000;
    }

    /**
     * Sets the pay list before nulling it on the item, so AppConst keeps the list and the caller's
     * item no longer refers to it.
     */
    public void updateMainInfo(MainInfoItem mainInfoItem) {
        setPaylist(mainInfoItem.paylist);
        setDifferTime(mainInfoItem.currenttime);
        setPaytype(mainInfoItem.paytype);
        mainInfoItem.paylist = null;
    }

    /**
     * Until setDifferTime runs the offset is 0, so this is the plain local clock in seconds.
     */
    public long getServerTime() {
        return System.currentTimeMillis() / 1000 + differTime;
    }

    public boolean isFlashIn() {
        LogUitls.print("ttt闪进", (getServerTime() - getStartTime()));
        // True only after setStartedApp and within 300 seconds of it; e.g. start 1000 gives true
        // at 1299 and false at 1300. Before start, the false flag short-circuits the unset
        // startTime.
        return isStartedApp() && (getServerTime() - getStartTime() < 300);
    }

    /**
     * Derived from whole seconds, so the last three digits are always zero.
     */
    public long getServerTimeMillis() {
        return getServerTime() * 1000;
    }

    public boolean getIsgeeopen() {
        return isgeeopen;
    }

    public void setIsgeeopen(boolean isgeeopen) {
        this.isgeeopen = isgeeopen;
    }
}
