/*
 * Holds one company's odds as a first and an end snapshot. ensureNoNull swaps a missing snapshot
 * for an empty OddsInfos, so callers can read its fields without checking the snapshots, although
 * those fields may still be null.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata;

/**
 * 欧盘,赔率
 */
public class EuropeOddItem {
    public String id;
    public String name;
    public OddsInfos first;
    public OddsInfos end;

    public void ensureNoNull() {
        if(end==null){
            end=new OddsInfos();
        }
        if(first==null){
            first=new OddsInfos();
        }
    }
    public static class OddsInfos{
        /**
         * win、draw、lost	胜、平、负
         */
        public String win,draw,lost;
        public String winkl,drawkl,lostkl;
        public String wkl,dkl,lkl;
        public String wgl,dgl,lgl;
        /**time	更新时间*/
        public String time;
        /**prate	返还率*/
        public String prate;
        public String w;
        public String d;
        public String l;
    }
}
