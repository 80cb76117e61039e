/*
 * Cold/hot trading data in five sections. Two sections share the BifaItem shape, and a chain of
 * JSON text fields (tendarr, then amount) is parsed in stages into typed companion fields.
 */
package com.ixvevel.qqsd.match.score.info.odds;

import java.util.List;

/**
 * 40030 冷热交易：必发、球球竞猜投注、竞彩、分布、趋势。各段分别解析。
 */
public class ColdhotJsonItem {
    public BifaItem bifa;
    public Qqtouzhu qqtouzhu;
    /**
     * Reuses BifaItem, so both trading sections are read by the same code.
     */
    public BifaItem jincai;
    public Fenbu fenbu;
    public Tend tend;

    /**
     * 必发 / 竞彩 交易：胜平负的 价位、成交量、盈亏、冷热指数
     */
    public static class BifaItem {
        public String amount;
        public String win;
        public String winamount;
        public String winyk;
        public String winlrindex;
        public String draw;
        public String drawamount;
        public String drawyk;
        public String drawlrindex;
        public String lost;
        public String lostamount;
        public String lostyk;
        public String lostlrindex;
        /**
         * 交易趋势的 JSON 文本，解析后放入 tendarr2
         */
        public String tendarr;
        /**
         * Stays null until a caller parses tendarr. Nothing in this class fills it.
         */
        public Tendarr tendarr2;
    }

    public static class Tendarr {
        /**
         * 交易量走势的 JSON 文本，解析后放入 amount2
         */
        public String amount;
        /**
         * Second stage of the same pattern: filled from the amount text, which only exists after
         * tendarr has been parsed.
         */
        public Amount amount2;
        /**
         * 胜平负交易趋势，每项为 [时间数组, 数值数组]
         */
        public List<String[]> win;
        public List<String[]> draw;
        public List<String[]> lost;
    }

    public static class Amount {
        public String firsttime;
        public String lasttime;
        /**
         * 每个序列一个数组（主胜、平局、客胜）
         */
        public List<String[]> data;
    }

    public static class Qqtouzhu {
        public QqtouzhuData spf;
        public QqtouzhuData asian;
        public QqtouzhuData bigsmall;
    }

    public static class QqtouzhuData {
        public String betnum;
        public String betwin;
        public String betdraw;
        public String betlost;
        /**
         * 胜平负比例（百分数）
         */
        public String w;
        public String d;
        public String l;
    }

    public static class Fenbu {
        /**
         * The avg, bf and jc prefixes line up with the average, bifa and jincai sections, each
         * with win, draw and lost rates.
         */
        public String avgwinrate;
        public String avgdrawrate;
        public String avglostrate;
        public String bfwinrate;
        public String bfdrawrate;
        public String bflostrate;
        public String jcwinrate;
        public String jcdrawrate;
        public String jclostrate;
    }

    public static class Tend {
        public String traderank;
        public String tradetend;
        public String compare;
    }
}
