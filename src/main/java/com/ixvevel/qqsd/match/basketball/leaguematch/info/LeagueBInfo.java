/*
 * Parameters shared by the tabs of a basketball league page: league id, season id, and a cup flag
 * that stays -1 until it is known.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

/**
 * 篮球联赛页各 tab 共享的参数：联赛id、赛季id、是否杯赛（-1 未知，0 否，1 是）
 */
public class LeagueBInfo {
    public String lid;
    public String sid;
    public int cupInt = -1;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getCupInt() {
        return cupInt;
    }

    public void setCupInt(int cupInt) {
        this.cupInt = cupInt;
    }

    /**
     * Only 1 counts as a cup; both -1 (unknown) and 0 give false.
     */
    public boolean isCup() {
        return cupInt == 1;
    }
}
