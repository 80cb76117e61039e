/*
 * Data holder for a football team's home page: seasons, recent results, radar scores, key stats,
 * standings and rates.
 */
package com.ixvevel.qqsd.match.team.main_001;

import java.util.List;

/**
 * 50019 足球球队首页
 */
public class TeamMainObject {
    public String sid;//本次返回的赛季
    public String iscup;//"1" 为杯赛
    public List<Seasons> seasons;
    public List<String> results;//近期战绩（赛果）
    public RadarItem power;//球队能力雷达
    public List<String> tech;//场均进球、场均失球、控球率、传球成功率
    public Ranks ranks;
    public Stat stat;

    /**
     * One selectable season. The top-level sid names the season returned.
     */
    public static class Seasons {
        public String sid;
        public String seasonname;
    }

    /**
     * Five radar scores: attack, defence, state, technique and worth.
     */
    public static class RadarItem {
        public String attack_score;
        public String defend_score;
        public String state_score;
        public String tech_score;
        public String worth_score;
    }

    /**
     * Three groups of standing fields: overall with no prefix, home prefixed with h, and away
     * prefixed with a.
     */
    public static class Ranks {
        public String standing;
        public String total;
        public String win;
        public String draw;
        public String lost;
        public String rate;
        public String innum;
        public String lostnum;
        public String score;

        public String homestanding;
        public String htotal;
        public String hwin;
        public String hdraw;
        public String hlost;
        public String hrate;
        public String hinnum;
        public String hlostnum;
        public String hscore;

        public String awaystanding;
        public String atotal;
        public String awin;
        public String adraw;
        public String alost;
        public String arate;
        public String ainnum;
        public String alostnum;
        public String ascore;
    }

    /**
     * Percentage rates over the matches counted in total.
     */
    public static class Stat {
        public String total;
        public String winrate;
        public String drawrate;
        public String lostrate;
        public String sprate;
        public String pprate;
        public String xprate;
        public String bigrate;
        public String smallrate;
    }
}
