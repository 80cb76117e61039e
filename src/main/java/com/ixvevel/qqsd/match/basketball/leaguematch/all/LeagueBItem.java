package com.ixvevel.qqsd.match.basketball.leaguematch.all;

/**
 * 篮球联赛库中的一个联赛
 */
public class LeagueBItem {
    public String lid;//联赛id
    public String sid;//赛季id
    public String lname;//联赛名
    public String img;//联赛logo
}
