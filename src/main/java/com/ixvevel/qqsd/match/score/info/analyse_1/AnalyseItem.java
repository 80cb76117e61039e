/*
 * Holds the parsed analysis data for one match: team and league identifiers and names, per-team
 * totals and match lists, standings tables, fixture lists and up/down/middle summaries. Every
 * class is a plain holder with public fields except Ranks, whose ordering puts standings of type 5
 * or 2 first. Nearly all values are kept as strings, so callers parse counts and rates themselves.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import com.ixvevel.qqsd.view.Futures;

import java.util.List;

public class AnalyseItem {
    public String type;
    public String title;
    public String sid;
    public String rid;
    public String stid;
    public String aid;
    public String aname;
    public String lname;
    public String roundtype;
    public String iscup;
    public String lid;
    public String hid;
    public String hname;
    public FuckHomeAwayDatatotal home_datatotal;
    public String home_desc;
    public FuckHomeAwayDatatotal away_datatotal;
    public String away_desc;
    public FuckHomeAwayDatatotal fuck_datatotal;
    public List<Futures> afutures;
    public List<Futures> hfutures;
    public List<Ranks> ranks;
    public SingleAllData all;
    public SingleAllData single;
    public List<FuckHomeAway_datadetail> home_datadetail;
    public List<FuckHomeAway_datadetail> away_datadetail;
    public List<FuckHomeAway_datadetail> fuck_datadetail;
    public List<String> content;


    /**
     * Orders ranks of type 5 or 2 before any other type; ranks in the same group compare equal.
     */
    public static class Ranks implements Comparable<Ranks> {
        public String title;
        public int type;
        public HomeAwaystanding homestanding;
        public HomeAwaystanding awaystanding;
        public List<Data> data;


        @Override
        public int compareTo(Ranks another) {
            // For types [1,5,3,2], a stable sort such as Collections.sort gives [5,2,1,3] and
            // keeps the input order inside each group.
            boolean first = type == 5 || type == 2;
            boolean otherFirst = another.type == 5 || another.type == 2;
            // Returning 0 for equal groups keeps the ordering consistent: two ranks of the same
            // group are never told apart.
            if (first == otherFirst)
                return 0;
            return first ? -1 : 1;
        }
    }


    public static class HomeAwaystanding {
        public String name;
        public String lname;
        public String result;
        public String count;
        public String win;
        public String draw;
        public String lost;
        public String score;
        public String lostnum;
        public String innum;
        public String standing;

        /**
         * A second set with the same statistics names as above, each prefixed with c.
         */
        public String ccount;
        public String cwin;
        public String cdraw;
        public String clost;
        public String cscore;
        public String clostnum;
        public String cinnum;
        public String cstanding;
    }

    public static class Data {
        public String name;
        public String ranking;
        public String count;
        public String win;
        public String draw;
        public String lost;
        public String score;
        public String lostnum;
        public String innum;
        public String style;
        public String standing;
        /**
         * The only int field in this class; the other columns are text.
         */
        public int isover;
    }


    /**
     * 单独 大、平、小
     */
    public static class SingleAllData {
        /**
         * a-prefixed and h-prefixed fields form two matching sets with the same suffixes (up,
         * down, middle, umd, and their rate and win variants).
         */
        public String aup;
        public String adown;
        public String amiddle;

        public String aumd;
        public String auprate;
        public String adownrate;
        public String amiddlerate;
        public String aupwin;
        public String adownwin;
        public String amiddlewin;

        public String hup;
        public String hdown;
        public String hmiddle;

        public String humd;
        public String huprate;
        public String hdownrate;
        public String hmiddlerate;
        public String hupwin;
        public String hdownwin;
        public String hmiddlewin;
    }

    public static class FuckHomeAwayDatatotal {
        public String count;
        public String winrate;
        public String win;
        public String draw;
        public String drawrate;
        public String lost;
        public String lostrate;

        public String big;
        public String small;
        public String innum;
        public String lostnum;

    }

    public static class FuckHomeAway_datadetail {
        public String date;
        public String league;
        public String home;
        public String away;
        public String score;
        public String fid;
        public String bs;
        public String pl;
        public String result;
        public String handi;
        public String bshandi;
        public String awayhtscore;
        public String homehtscore;
        public String awayid;
        public String homeid;

    }
}
