/*
 * Data holder for one row of in-play odds changes.
 */
package com.ixvevel.qqsd.match.score.info.runningball.detailodd;

/**
 * 滚球赔率变化中的一条：时间、比分、三项赔率及各自的变化标记
 */
public class RunBallItem {
    /**
     * 比赛分钟，或 "中场"、"即" 之类的文字
     */
    public String time;
    /**
     * Home and away goals at this row's time.
     */
    public String homescore;
    public String awayscore;
    /**
     * 比分是否刚变化，"0" 为未变化
     */
    public String s;
    /**
     * 三项赔率(胜/平/负，主/盘口/客，大/盘口/小)
     */
    public String win;
    public String draw;
    public String lost;
    /**
     * 三项的变化标记："1" 上升，"0" 不变，其它为下降
     */
    public String w;
    public String d;
    public String l;
}
