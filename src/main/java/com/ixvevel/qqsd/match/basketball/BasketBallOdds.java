/*
 * Holds one odds response: a list of per-match entries plus a server time string. Both default to
 * non-null values, an empty string and an empty list, so a response lacking them still reads
 * safely unless a setter is given null.
 */
package com.ixvevel.qqsd.match.basketball;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球列表赔率（43003 返回，socket 推送单条 OddsBean）
 */
public class BasketBallOdds {

    private String time = "";//本次返回的时间，下次增量请求时作为 utime
    private List<OddsBean> odds = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<OddsBean> getOdds() {
        return odds;
    }

    public void setOdds(List<OddsBean> odds) {
        this.odds = odds;
    }

    /**
     * One match's odds keyed by fid; BasketBallSocket delivers this same type for each pushed odds
     * change. w, p and l are kept as text and not parsed to numbers.
     */
    public static class OddsBean {
        private String fid = "";
        private String w = "";
        private String p = "";
        private String l = "";

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getL() {
            return l;
        }

        public void setL(String l) {
            this.l = l;
        }
    }
}
