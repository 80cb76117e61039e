/*
 * Data for a basketball league home page: league info, odds record counts, per-game scoring
 * extremes by team, and a list of highlighted figures.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.main;

import java.util.List;

/**
 * 43021 篮球联赛首页：联赛信息、盘路统计、场均数据、热门数据
 */
public class LeagueMainItem {
    public Info info;
    public Oddsstat oddsstat;
    public Seasonstat seasonstat;
    /**
     * Read by position, not by key: element 0 is the title and element 1 is its value.
     */
    public List<String[]> hot;//每项为 [标题, 数值]

    public static class Info {
        public String img;
        public String lname;
        public String lenname;
        public String stagename;//当前阶段
        public int iscup;//1为杯赛
    }

    /**
     * Unlike the other counters in this class, total is parsed as an int.
     */
    public static class Oddsstat {
        public int total;//已赛场次
        public String win;
        public String lost;
        public String rf_win;
        public String rf_draw;
        public String rf_lost;
        public String dxq_win;
        public String dxq_draw;
        public String dxq_lost;
    }

    /**
     * Each name/score pair gives a team and its figure for the highest or lowest average points
     * scored, points conceded, or margin.
     */
    public static class Seasonstat {
        public String avg_max_name;
        public String avg_max_score;
        public String avg_max_lost_name;
        public String avg_max_lost_score;
        public String avg_max_diff_name;
        public String avg_max_diff_score;
        public String avg_min_name;
        public String avg_min_score;
        public String avg_min_lost_name;
        public String avg_min_lost_score;
        public String avg_min_diff_name;
        public String avg_min_diff_score;
    }
}
