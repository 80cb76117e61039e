/*
 * Plain data for the technical analysis page: one stats block, plus two radar blocks (home and
 * away) that share a single RadarItem shape.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1.skill;

/**
 * 技术分析：技术统计(tech) 与 主客队能力雷达图(hpower/apower)
 */
public class AnalyseSkillItem {
    public SkillItem tech;
    public RadarItem hpower;
    public RadarItem apower;

    public static class SkillItem {
        /**
         * Fields use an h or a prefix for home and away. A doubled prefix (hh, aa) marks the home
         * side's home-only and the away side's away-only figures.
         */
        public String handiname;
        /**
         * 进失球对比：全部(htotal/atotal) 与 主客(hhtotal/aatotal)
         */
        public String htotal_in;
        public String htotal_lost;
        public String atotal_in;
        public String atotal_lost;
        public String hhtotal_in;
        public String hhtotal_lost;
        public String aatotal_in;
        public String aatotal_lost;
        /**
         * 控球率、传球成功率：赛季场均与上次对阵
         */
        public String hcontrol_rate;
        public String acontrol_rate;
        public String hpass_rate;
        public String apass_rate;
        public String last_hcontrol_rate;
        public String last_acontrol_rate;
        public String last_hpass_rate;
        public String last_apass_rate;
        public String hcavg;
        public String hcavgrate;
        public String acavg;
        public String acavgrate;
        /**
         * 进球方式：任意球、角球、快攻、运动战，及其说明
         */
        public String freestr;
        public String cornerstr;
        public String faststr;
        public String openstr;
        /**
         * For each goal type there is a plain field and an anti_ counterpart per side, with the
         * matching str field above holding its text.
         */
        public String hfreekick;
        public String afreekick;
        public String hanti_freekick;
        public String aanti_freekick;
        public String hcorner;
        public String acorner;
        public String hanti_corner;
        public String aanti_corner;
        public String hfastbreak;
        public String afastbreak;
        public String hanti_fastbreak;
        public String aanti_fastbreak;
        public String hopenplay;
        public String aopenplay;
        public String hanti_openplay;
        public String aanti_openplay;
    }

    /**
     * Five scores as strings, the axes of one radar chart.
     */
    public static class RadarItem {
        public String attack_score;
        public String defend_score;
        public String state_score;
        public String tech_score;
        public String worth_score;
    }
}
