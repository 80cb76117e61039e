/*
 * Detail of one match that adds a live-stream URL and a data-page flag to the inherited match
 * fields, plus derived checks and display text for the header.
 */
package com.ixvevel.qqsd.match.game.detail;

import android.text.TextUtils;

import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.GameItem;

/**
 * 71007 电竞比赛详情
 */
public class GameDetailItem extends GameItem {
    public String videourl;//直播地址
    public int isgamedata;//1 有数据页

    public boolean isVideo() {
        // Needs both the inherited video flag and a non-empty URL, so a flag of 1 with an empty
        // URL still means no video.
        return isvideo == 1 && !TextUtils.isEmpty(videourl);
    }

    public boolean isShowGamedata() {
        return isgamedata == 1;
    }

    /**
     * 进行中并有数据页的比赛直接打开数据页
     */
    public boolean isRedictToDataPage() {
        return isLiving() && isShowGamedata();
    }

    public String getStatusStr() {
        return GameConstant.status2Str(statusid);
    }

    /**
     * 如 "2019-03-05 18:30  BO3"
     */
    public String getVSInfo() {
        // With vsdate "2019-03-05 18:30" and innings "BO3" the result is the two joined by two
        // spaces; a null date gives just "  BO3", and an empty innings gives the date alone.
        StringBuilder sb = new StringBuilder();
        if (vsdate != null)
            sb.append(vsdate);
        if (!TextUtils.isEmpty(innings))
            sb.append("  ").append(innings);
        return sb.toString();
    }
}
