/*
 * Same layout as the Asian handicap item, but for over/under totals: opening and current
 * BigSmallInfo quotes for one bookmaker.
 */
package com.ixvevel.qqsd.match.score.info.odds;

/**
 * 大小球赔率：一家公司的初盘(first)与即时盘(end)
 */
public class BigSmallItem {
    public String id;
    public String name;
    public BigSmallInfo first;
    public BigSmallInfo end;

    /**
     * 缺失的 first / end 用空对象代替，读取字段时不用判空
     */
    public void ensureNoNull() {
        // Replaces only a null half and keeps an existing one, so repeated calls change nothing. A
        // newly created object's fields remain null, so a string field can still be null.
        if (end == null) {
            end = new BigSmallInfo();
        }
        if (first == null) {
            first = new BigSmallInfo();
        }
    }

    public static class BigSmallInfo {
        /**
         * 更新时间
         */
        public String time;
        /**
         * 大球赔率、盘口、小球赔率
         */
        public String big;
        public String handi;
        public String small;
        /**
         * 返还率
         */
        public String pay;
        /**
         * 盘口升降
         */
        public String pk;
        /**
         * 大、小赔率变化箭头
         */
        public String b;
        public String s;
        /**
         * 大、小凯利指数
         */
        public String bkl;
        public String skl;
    }
}
