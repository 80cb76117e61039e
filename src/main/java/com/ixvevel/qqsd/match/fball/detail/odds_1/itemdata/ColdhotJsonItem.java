/*
 * Plain holders for a nested odds and "cold-hot" reply. The top object groups one Qqtouzhu, two
 * BifaItem blocks named jincai and bifa, a Tend and a Fenbu, all as public fields. There is no
 * logic here, so every field keeps whatever the deserializer sets, or its default.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata;

import java.util.List;

/**
 * 赔率,冷热
 */

public class ColdhotJsonItem {
    public Qqtouzhu qqtouzhu;
    public BifaItem jincai;
    public BifaItem bifa;
    public Tend tend;
    public Fenbu fenbu;
    public static class Qqtouzhu {
        public QqtouzhuData spf;
        public QqtouzhuData asian;
        public QqtouzhuData bigsmall;
        public String stringspf;
        public String stringasian;
        public String stringbigsmall;
    }
    public static class QqtouzhuData {
        /**
         * These fields start as "", so a key that is missing from the reply reads as empty, not
         * null, unlike the other nested classes.
         */
        public String betlost = "";
        public String d = "";
        public String betnum = "";
        public String w = "";
        public String betdraw = "";
        public String betwin = "";
        public String l = "";
    }
    public static class BifaItem {
        public String draw;
        public String win;
        /**
         * Kept as a raw string next to tendarr2, which holds the same kind of data in typed form.
         */
        public String tendarr;
        public String lost;

        public String lostlrindex;
        public String lostyk;
        public String maxyl;
        public String lostamount;
        public String drawlrindex;
        public String winyk;
        public String drawyk;
        public String winlrindex;
        public String amount;
        public String winamount;
        public String drawamount;

        public Tendarr tendarr2;

    }
    public static class Amount {
        public String lasttime;
        public String firsttime;
        /**
         * Each row is a String array, and this class fixes neither the row length nor the order of
         * its columns.
         */
        public List<String[]> data;
    }
    public static class Tendarr {
        public String amount;
        public Amount amount2;
        public List<String[]> win;
        public List<String[]> lost;
        public List<String[]> draw;
    }
    public static class Tend {
        public String tradetend;
        public String traderank;
        public String compare;
    }
    public static class Fenbu {
        /**
         * Nine rates: one each for win, draw and lost, under each of the avg, jc and bf prefixes.
         */
        public String avglostrate;
        public String avgdrawrate;
        public String avgwinrate;
        public String jclostrate;
        public String bflostrate;
        public String jcwinrate;
        public String jcdrawrate;
        public String bfdrawrate;
        public String bfwinrate;
    }
}
