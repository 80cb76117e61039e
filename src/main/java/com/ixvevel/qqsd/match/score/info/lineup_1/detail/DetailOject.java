/*
 * One team's lineup detail: squad value, a featured player, and starter and substitute lists that
 * share the detaildata row shape.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1.detail;

import java.util.List;

/**
 * 阵容详情中一支球队的数据：身价、头号球员、首发与替补
 */
public class DetailOject {
    public String name;
    public String value;
    public Numberone numberone;
    public List<detaildata> shoufa;
    public List<detaildata> substitute;

    /**
     * 头号球员及其四项数据(keyN 名称, valN 数值)
     */
    public static class Numberone {
        public String playerimg;
        public String player;
        public String role;
        public String value;
        /**
         * The fields fix exactly four stat slots. key1 labels val1, key2 labels val2, and so on.
         */
        public String key1;
        public String val1;
        public String key2;
        public String val2;
        public String key3;
        public String val3;
        public String key4;
        public String val4;
    }

    public static class detaildata {
        public String number;
        public String playerid;
        public String player;
        public String role;
        public String value;
        /**
         * 首发率
         */
        public String sfrate;
    }
}
