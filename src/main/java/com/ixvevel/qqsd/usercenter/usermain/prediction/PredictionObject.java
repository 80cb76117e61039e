/*
 * Container for the hit-rate reply. RewardBean holds one period's day count, summary text and
 * daily ListBean entries. It also holds userID and viewPointType, which the page fills in after
 * parsing.
 */
package com.ixvevel.qqsd.usercenter.usermain.prediction;

import java.util.List;

/**
 * 用户预测命中率 (20074, point/pointstat/)
 */
public class PredictionObject {

    /**
     * 一段时间内的命中率统计与每天的命中率
     */
    public static class RewardBean {
        /**
         * Kept as a string even though it counts days.
         */
        public String day;// 统计天数
        public String str;// 如 "近7天0中0 回报率0%"
        public List<ListBean> list;
        // 以下两项由页面填入,不来自接口
        public String userID;
        public int viewPointType;// 1 足球 2 篮球 3 电竞

        public String getDay() {
            return day;
        }

        public String getStr() {
            return str;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setViewPointType(int viewPointType) {
            this.viewPointType = viewPointType;
        }
    }

    /**
     * 某一天的命中率
     */
    public static class ListBean {
        public String recomday;
        public String winrate;

        public String getWinrate() {
            return winrate;
        }
    }
}
