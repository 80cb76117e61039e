/*
 * One bookmaker's opening and current win/draw/loss odds. Each OddsInfos holds kelly values,
 * probabilities, arrows, payout and time, and the average row differs only by its id.
 */
package com.ixvevel.qqsd.match.score.info.odds;

/**
 * 欧赔：一家公司的初赔(first)与即时赔(end)，id 为 "0" 的是平均值行
 */
public class EuropeOddItem {
    public String id;
    public String name;
    public OddsInfos first;
    public OddsInfos end;

    /**
     * 缺失的 first / end 用空对象代替，读取字段时不用判空
     */
    public void ensureNoNull() {
        // Only null halves are replaced, so calling twice changes nothing. Fields of a created
        // OddsInfos remain null.
        if (end == null) {
            end = new OddsInfos();
        }
        if (first == null) {
            first = new OddsInfos();
        }
    }

    public static class OddsInfos {
        /**
         * 胜、平、负 赔率
         */
        public String win, draw, lost;
        /**
         * 胜、平、负 凯利指数
         */
        public String winkl, drawkl, lostkl;
        /**
         * 胜、平、负 概率
         */
        public String wgl, dgl, lgl;
        /**
         * 胜、平、负 变化箭头
         */
        public String w, d, l;
        /**
         * 返还率
         */
        public String pay;
        /**
         * 更新时间
         */
        public String time;
    }
}
