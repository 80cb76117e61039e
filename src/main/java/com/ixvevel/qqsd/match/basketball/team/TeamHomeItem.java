/*
 * Data for a basketball team home page: logo, selectable seasons, scoring stats, standing, recent
 * results and odds record counts.
 */
package com.ixvevel.qqsd.match.basketball.team;

import java.util.List;

/**
 * 43026 篮球球队首页
 */
public class TeamHomeItem {
    public Info info;
    public List<SeasonList> seasonList;
    public Stat stat;//技术统计
    public Standing standing;//积分排名
    public List<String> hisData;//近期战绩（赛果）
    public Oddsstat oddsstat;//盘路

    public static class Info {
        public String img;
    }

    public static class SeasonList {
        public String sid;
        public String sname;
        public int iscurrent;//1为当前赛季
    }

    public static class Stat {
        public String avg_score;
        public String avg_lostscore;
        public String max_diff;
        public String min_diff;
    }

    /**
     * Every standing figure is a string, so it is shown as sent, with no number formatting.
     */
    public static class Standing {
        public String standing;
        public String win;
        public String lost;
        public String avg_score;
        public String avg_lostscore;
        public String windif;
        public String win_rate;
    }

    /**
     * Unlike the league page's Oddsstat, total here is a string.
     */
    public static class Oddsstat {
        public String total;
        public String win;
        public String lost;
        public String rf_win;
        public String rf_draw;
        public String rf_lost;
        public String dxq_win;
        public String dxq_draw;
        public String dxq_lost;
    }
}
