/*
 * Data holder for one in-play detail: summary rates, curve points and a list of past matches.
 */
package com.ixvevel.qqsd.match.score.info.runningball.detail;

import java.util.List;

/**
 * 滚球详情：同类走势的结果统计(roll)、走势曲线(stats)、历史比赛(rows)
 */
public class RBDetailItem {
    public Roll roll;
    public Stats stats;
    /**
     * One entry per past match, each with league, team names, score and result.
     */
    public List<Rows> rows;

    public static class Roll {
        /**
         * 胜平负(或 大/走/小 等)的比例及说明
         */
        public String winrate;
        public String drawrate;
        public String lostrate;
        public String win;
        public String draw;
        public String lost;
        /**
         * 进球数、角球数等类型的分界值
         */
        public String mount;
        /**
         * 统计场数
         */
        public String num;
        /**
         * 亚盘盘口
         */
        public String scorce;
    }

    /**
     * 每 5 分钟一个点的比例曲线
     */
    public static class Stats {
        /**
         * Three parallel arrays of curve points. The same index refers to the same time point in
         * each.
         */
        public String[] win;
        public String[] draw;
        public String[] lost;
    }

    public static class Rows {
        public String lname;
        public String hname;
        public String aname;
        public String score;
        public String result;
    }
}
