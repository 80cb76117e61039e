/*
 * Public String fields that start empty, so an unassigned one reads as "" rather than null; there
 * are no accessors or checks.
 */
package com.ixvevel.qqsd.bye.limit;

/**
 * 极限提点（40033）一项：球队、连续盘路与历史最高纪录，以及下一场比赛。
 */
public class LimitItem {
    public String fid = "";
    public String team = "";
    public String lname = "";
    public String vsdate = "";
    public String hname = "";
    public String aname = "";
    public String handy = "";
    public String platetype = "";
    public String history = "";
    public String maxplate = "";
}
