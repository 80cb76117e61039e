/*
 * Plain data for a player's home page: selectable seasons, summary entries as string arrays, and
 * one Stats block whose fields are all strings except the integer position.
 */
package com.ixvevel.qqsd.match.player;

import java.util.List;

/**
 * 50024 球员首页：赛季列表、四项概要（[数值, 总数, 标题]）、技术统计
 */
public class PlayerHomeItem {
    public List<Seasons> seasons;
    /**
     * Each entry is read by index, so consumers depend on the element order staying value, total,
     * title. A shorter array would throw on access.
     */
    public List<String[]> parr;
    public Stats stats;

    public static class Seasons {
        public String sid;
        public String seasonname;
    }

    /**
     * Outfield and goalkeeping figures share this one block, and position is its only numeric
     * field.
     */
    public static class Stats {
        public int position;//5 为守门员
        public String playtotal;//出场次数
        public String playtime;//上场时间
        public String main_total;//首发
        public String avgtime;//场均时间
        public String subs_on_bench;//替补
        public String goals;
        public String shot;
        public String goalsopenplay;
        public String shotin;
        public String freekickgoal;
        public String shotrate;
        public String totalcontest;//过人
        public String assists;
        public String passing;
        public String assistopenplay;
        public String passingrate;
        public String assistsetplay;
        public String totalattassist;//威胁传球
        public String touches;
        public String steals;
        public String rescue;
        public String interception;
        public String outfielder;//封堵
        public String foul;
        public String offside;
        public String yellowcard;
        public String redcard;
        public String second_yellowcard;
        public String goalsconceded;//失球
        public String fighting;//扑救
        public String cleansheet;//零封
        public String penaltysave;//扑出点球
    }
}
