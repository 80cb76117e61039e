/*
 * Nine string fields in three groups. Each group pairs home and away trend text with one odds
 * string.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1.panmian;

/**
 * 盘面数据。欧赔、亚盘、大小球各段以 JSON 文本保存，使用时再解析为 Handy / Hodds。
 */
public class PanMianObject {
    /**
     * 欧赔：主队、客队走势，赔率
     */
    public String heuro;
    public String aeuro;
    public String eodds;
    /**
     * 亚盘：主队、客队走势，赔率
     */
    public String hhandy;
    public String ahandy;
    public String hodds;
    /**
     * 大小球：主队、客队走势，盘口
     */
    public String hbs;
    public String abs;
    public String bsodds;

    /**
     * One team's win, draw and loss counts and win rate, alongside the same figures for a previous
     * period.
     */
    public static class Handy {
        public String tname;
        public String winnum;
        public String drawnum;
        public String lostnum;
        public String winrate;
        public String prevwinnum;
        public String prevdrawnum;
        public String prevlostnum;
        public String prevwinrate;
    }

    public static class Hodds {
        public String w;
        public String d;
        public String l;
    }
}
