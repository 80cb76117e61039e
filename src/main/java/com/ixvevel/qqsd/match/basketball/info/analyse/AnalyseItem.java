/*
 * Public-field data holder for one basketball analysis section: a title and a type number, plus
 * standings rows, head-to-head and per-team recent games, summary stats, injury lists and
 * future-game lists. Its only logic builds an injury label.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import com.ixvevel.qqsd.view.Futures;

import java.util.List;

public class AnalyseItem {

    public String title;
    /**
     * AnalyseRankView uses 1 and 2 for eight-column standings and 3 for a seven-column table
     * without rank; only type 1 shows the all/home-away toggle.
     */
    public int type;


    public List<Ranks> ranks;

    public static class Ranks {
        public String name;
        public String win;
        public String lost;
        public String innum;
        public String lostnum;
        public String jsnum;
        public String winrate;
        public String standing;
        public String total;

        /**
         * The _zk fields are the alternate figures that AnalyseRankView shows for type 1 when the
         * right toggle button is selected; name is shared by both sets.
         */
        public String lost_zk;
        public String lostnum_zk;
        public String winrate_zk;
        public String innum_zk;
        public String win_zk;
        public String jsnum_zk;
        public String total_zk;
        public String standing_zk;
    }

    public List<HistoryData> historys;

    public static class HistoryData {

        public String hid;
        public String fid;
        public String aid;
        public String matchdate;
        public String hname;
        public String aname;
        public String hscore;
        public String ascore;
        public String rf_handi;
        public String dx_handi;
        public String spf_result;
        public String rf_result;
        public String dx_result;
        public String lname;
        public String vsdate;
    }

    public StatData awaystat;
    public StatData homestat;
    public StatData historystat;

    public static class StatData {
        public String win;
        public String lost;
        public String innum;
        public String lostnum;
        public String rf_lost;
        public String rf_win;
        public String small;
        public String big;
        public String total;
    }

    public List<Jurys> ainjurys;
    public List<Jurys> hinjurys;

    public static class Jurys {

        public String position;
        public String playername;
        public String playernumber;

        public String getShowText() {
            // Produces the trimmed name followed by the position in parentheses, such as "Smith
            // (G)"; playername and position must both be non-null, since trim and replace are
            // called on them.
            return playername.trim() + " (#)".replace("#", position);
        }
    }

    public List<HistoryData> aways;
    public List<HistoryData> homes;

    public List<String> tidian;
    
    public List<Futures> afutures;
    public List<Futures> hfutures;

    public String aid;
    public String aname;
    public String hid;
    public String hname;
}
