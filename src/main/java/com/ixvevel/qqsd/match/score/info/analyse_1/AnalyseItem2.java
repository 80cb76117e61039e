/*
 * Plain data for one team's recent results: summary figures as strings and a list of per-match
 * rows.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import java.util.List;

/**
 * 40026 近期战绩（单独主队或客队）的数据
 */
public class AnalyseItem2 {
    public String count;
    public String win;
    public String draw;
    public String lost;
    /**
     * 进球数、失球数
     */
    public String goal;
    public String out;
    public String big;
    public String small;
    public List<Rows> rows;

    /**
     * One past match, with half-time scores split into separate home and away fields and all
     * values kept as strings.
     */
    public static class Rows {
        public String fid;
        public String date;
        public String league;
        public String home;
        public String away;
        public String score;
        public String homehtscore;
        public String awayhtscore;
        public String handi;
        public String panlu;
        public String daxiao;
        public String result;
    }
}
