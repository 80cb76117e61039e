/*
 * One season entry. isCup reads the integer flag iscup and returns true only when it equals 1.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

/**
 * 50018 联赛的赛季列表中的一项
 */
public class LeagueMenuItem {
    public String sid;//赛季id
    public String name;//赛季名
    public int iscup;//1 为杯赛

    public boolean isCup() {
        return 1 == iscup;
    }
}
