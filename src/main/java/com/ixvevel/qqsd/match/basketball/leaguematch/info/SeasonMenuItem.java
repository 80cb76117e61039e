/*
 * One season entry, its id and display name, in a season list.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

/**
 * 43022 赛季列表中的一项
 */
public class SeasonMenuItem {
    public String sid;//赛季id
    public String sname;//赛季名
}
