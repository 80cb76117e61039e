/*
 * Model of one esports match used by lists and the detail page: identity, teams, scores, status,
 * odds, live board data and list display fields. Status helpers read the statusid codes, display
 * helpers turn fields into text, and updateData copies in a refreshed snapshot when the fixture id
 * matches. initConfig must run after vsdate is set to produce startTime.
 */
package com.ixvevel.qqsd.match.game;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 电竞比赛列表中的一场（71003 / 71009），detail 页的 GameDetailItem 也由它扩展。
 * statusid：1 未开始，2 进行中，3 已结束，4 取消，5 改期，6 腰斩（见 GameConstant.statusTexts）
 */
public class GameItem implements Serializable {

    public String fixtureid;
    public int gameid;
    public String seaname;//赛事名
    public String stagename;//阶段
    public String innings;//局制，如 BO3
    public String vsdate;//开赛时间 yyyy-MM-dd HH:mm
    public int statusid;
    public int isvideo;//1 有直播
    public int isfollow;//1 已关注

    public String hname;
    public String aname;
    public String hlogo;
    public String alogo;
    public String homescore;
    public String awayscore;

    public String w;//主胜赔率
    public String l;//客胜赔率

    /**
     * 进行中的比赛面板
     */
    public String timeprogress;//比赛时长
    public String progress;//当前局等进度说明
    public List<Integer> hicon;//事件图标下标（GameConstant.getGameEventDrawable）
    public List<Integer> aicon;
    public List<String> hlineup;//英雄头像
    public List<String> alineup;
    public String heconomy;//经济
    public String aeconomy;
    public String hfirsthalfpoint;//CS 上半场
    public String afirsthalfpoint;
    public String hsecondhalfpoint;//CS 下半场
    public String asecondhalfpoint;

    /**
     * 由 GameConstant.parseData 填入
     */
    public String date;
    public String sdate;//列表日期标题
    public boolean isShowDate;
    public String startTime;//HH:mm，由 initConfig 算出

    public void initConfig() {
        // "2019-03-05 18:30" -> "18:30"
        if (vsdate != null && vsdate.length() >= 16) {
            startTime = vsdate.substring(11, 16);
        } else {
            startTime = vsdate;
        }
    }

    public boolean isNotStart() {
        return statusid == 1;
    }

    public boolean isLiving() {
        return statusid == 2;
    }

    public boolean isEnd() {
        return statusid == 3;
    }

    /**
     * 只有进行中的比赛显示实时面板
     */
    public boolean isShowLivingBoard() {
        return isLiving();
    }

    public boolean isGameCS() {
        return gameid == GameConstant.GAMEID_CS;
    }

    public boolean isShowCSLeft() {
        // The CS first-half column shows when either side has a first-half value.
        return !TextUtils.isEmpty(hfirsthalfpoint) || !TextUtils.isEmpty(afirsthalfpoint);
    }

    public boolean isShowCSRight() {
        return !TextUtils.isEmpty(hsecondhalfpoint) || !TextUtils.isEmpty(asecondhalfpoint);
    }

    /**
     * 未开始的比赛显示 VS，其余显示比分
     */
    public String getVSText() {
        // Also shows VS when either score is empty; e.g. a live match with homescore "2" and an
        // empty awayscore still shows VS.
        if (isNotStart() || TextUtils.isEmpty(homescore) || TextUtils.isEmpty(awayscore)) {
            return "VS";
        }
        return homescore + " : " + awayscore;
    }

    public String getProgressText() {
        return progress == null ? "" : progress;
    }

    /**
     * 已结束、取消等的比赛不能关注
     */
    public boolean isShowAtt() {
        // Status 3 and above, and any code other than 1 or 2, hide the follow control.
        return isNotStart() || isLiving();
    }

    public boolean isFollow() {
        return isfollow == 1;
    }

    public void toggleFollow() {
        // Changes only the local flag. Any value other than 1 counts as not followed and becomes
        // 1.
        isfollow = isFollow() ? 0 : 1;
    }

    public List<Integer> getHicon() {
        return hicon;
    }

    public List<Integer> getAicon() {
        return aicon;
    }

    public List<String> getHlineup() {
        return hlineup;
    }

    public List<String> getAlineup() {
        return alineup;
    }

    public String getHEconomy() {
        return heconomy;
    }

    public String getAEconomy() {
        return aeconomy;
    }

    public String getW() {
        return w;
    }

    public String getL() {
        return l;
    }

    /**
     * 用刷新数据更新本场；fixtureid 不同时不改动并返回 false
     */
    public boolean updateData(GameSimpleItem item) {
        // A null local fixtureid rejects every update. item itself must not be null, since its
        // fixtureid is read.
        if (fixtureid == null || !fixtureid.equals(item.fixtureid)) {
            return false;
        }
        statusid = item.statusid;
        homescore = item.homescore;
        awayscore = item.awayscore;
        timeprogress = item.timeprogress;
        progress = item.progress;
        // Lists are assigned by reference, so after this call the match shares them with the
        // refresh item.
        hicon = item.hicon;
        aicon = item.aicon;
        hlineup = item.hlineup;
        alineup = item.alineup;
        heconomy = item.heconomy;
        aeconomy = item.aeconomy;
        hfirsthalfpoint = item.hfirsthalfpoint;
        afirsthalfpoint = item.afirsthalfpoint;
        hsecondhalfpoint = item.hsecondhalfpoint;
        asecondhalfpoint = item.asecondhalfpoint;
        // Odds are kept when the refresh carries none, unlike the fields above, which are
        // overwritten even with null.
        if (item.w != null) w = item.w;
        if (item.l != null) l = item.l;
        return true;
    }
}
