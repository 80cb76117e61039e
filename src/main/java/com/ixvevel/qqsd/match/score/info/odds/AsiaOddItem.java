/*
 * One bookmaker's opening and current Asian handicap quotes, both in the same OddsInfos shape.
 * Calling ensureNoNull after parsing lets readers skip null checks on first and end.
 */
package com.ixvevel.qqsd.match.score.info.odds;

/**
 * 亚盘赔率：一家公司的初盘(first)与即时盘(end)
 */
public class AsiaOddItem {
    public String id;
    public String name;
    public OddsInfos first;
    public OddsInfos end;

    /**
     * 缺失的 first / end 用空对象代替，读取字段时不用判空
     */
    public void ensureNoNull() {
        // Only a null half is replaced and an existing one is kept, so the call can repeat without
        // losing data. Fields of a created object remain null.
        if (end == null) {
            end = new OddsInfos();
        }
        if (first == null) {
            first = new OddsInfos();
        }
    }

    public static class OddsInfos {
        /**
         * 更新时间
         */
        public String time;
        /**
         * 主队赔率、盘口、客队赔率
         */
        public String home;
        public String handi;
        public String away;
        /**
         * 返还率
         */
        public String pay;
        /**
         * 盘口升降
         */
        public String pk;
        /**
         * 主、客水位变化箭头
         */
        public String s1;
        public String s2;
        /**
         * 主、客凯利指数
         */
        public String hkl;
        public String akl;
    }
}
