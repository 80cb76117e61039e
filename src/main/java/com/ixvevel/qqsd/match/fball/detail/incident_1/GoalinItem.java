/*
 * Goal-distribution response: each team's counted matches and average goals, plus a Scores block
 * per team.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

public class GoalinItem{

    public int htotal;
    public String havg;
    public int atotal;
    public String aavg;

    public Scores hscores;
    public Scores ascores;

    /**
     * Eight time intervals, each with an int goal count and a String rate. GoalinTabView shows the
     * rate with "%" appended.
     */
    public static class Scores {
        public int score15;
        public String score15_rate;
        public int score30;
        public String score30_rate;
        public int score45;
        public String score45_rate;
        public int score45m;
        public String score45m_rate;
        public int score60;
        public String score60_rate;
        public int score75;
        public String score75_rate;
        public int score90;
        public String score90_rate;
        public int score90m;
        public String score90m_rate;
    }
}
