/*
 * Serializable holder for the league id, selected season id, cup flag and stid used by the league
 * detail pages.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

import java.io.Serializable;

public class LeagueInfoParams implements Serializable {

    // 联赛id
    public String lid;
    // 赛季id
    public String seasonID;
    //是否杯赛
    public boolean isCup;
    public String stid;
    //是否杯赛的引用
    public Boolean isCupLast;
    /**
     * 判断是否杯赛改变了
     */
    public boolean isCupChange() {
        // True only when a previous cup flag was recorded and differs from isCup; e.g. isCupLast
        // TRUE with isCup false gives true, and a null isCupLast gives false.
        return isCupLast != null && isCupLast != isCup;
    }

    public String getstid() {
        return stid;
    }

    public void setstid(String stid) {
        this.stid = stid;
    }

    public void setSeasonID(String seasonID) {
        this.seasonID = seasonID;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setCup(boolean cup) {
        isCup = cup;
    }

    public boolean isCup() {
        return isCup;
    }

    public String getLid() {
        return lid;
    }

    public String getSeasonID() {
        return seasonID;
    }

}
