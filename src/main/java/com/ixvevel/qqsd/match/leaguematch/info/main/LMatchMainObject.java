/*
 * Plain data for a league home page: season header fields, three groups of counts each paired with
 * rate strings, a score distribution list and a list of title favourites. Scalar fields are
 * public, while the two nested beans keep private fields behind getters and setters.
 */
package com.ixvevel.qqsd.match.leaguematch.info.main;

import java.util.List;

/**
 * 50017 联赛首页：赛季信息、盘路统计、比分分布、夺冠热门
 */
public class LMatchMainObject {
    public String logo;
    public String lname;
    public String seasonenname;
    /**
     * This flag is a String, unlike the int iscup in LeagueMenuItem, so comparing it with the
     * number 1 would not compile.
     */
    public String iscup;//"1" 为杯赛
    public String stagename;//杯赛当前阶段
    public String round;//联赛当前轮次
    public String totalround;

    /**
     * Counts are ints, while each matching rate is a String. This class never computes a rate from
     * the counts.
     */
    public int win;
    public int draw;
    public int lost;
    public String winrate;
    public String drawrate;
    public String lostrate;

    public int sp;
    public int pp;
    public int xp;
    public String sprate;
    public String pprate;
    public String xprate;

    public int big;
    public int small;
    public String bigrate;
    public String smallrate;

    public List<ScoresBean> scores;
    public List<HotteamsBean> hotteams;

    public String getLogo() {
        return logo;
    }

    /**
     * One score and how often it occurred, both kept as strings and reached only through the
     * accessors.
     */
    public static class ScoresBean {
        private String score;
        private String num;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    public static class HotteamsBean {
        private String name;
        private String odds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }
    }
}
