/*
 * Holds one selectable season: its id and the year label shown.
 */
package com.ixvevel.qqsd.match.team.schedule;

public class SeasonyearItem {

    public String seasonid;
    public String seasonyear;

}
