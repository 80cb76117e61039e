/*
 * Goal timing data for home and away: a match count, an average, and a Scores block of eight time
 * slots for each side.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

/**
 * 41115 进球时间分布
 */
public class GoalinItem {
    /**
     * 统计场数
     */
    public int htotal;
    public int atotal;
    /**
     * 场均进球
     */
    public String havg;
    public String aavg;
    /**
     * Each slot pairs an int count with a rate string. For example, score45m and score45m_rate
     * both describe goals in first-half added time.
     */
    public Scores hscores;
    public Scores ascores;

    /**
     * 各时间段进球数及占比：0-15、15-30、30-45、45+、45-60、60-75、75-90、90+
     */
    public static class Scores {
        public int score15;
        public int score30;
        public int score45;
        public int score45m;
        public int score60;
        public int score75;
        public int score90;
        public int score90m;
        public String score15_rate;
        public String score30_rate;
        public String score45_rate;
        public String score45m_rate;
        public String score60_rate;
        public String score75_rate;
        public String score90_rate;
        public String score90m_rate;
    }
}
