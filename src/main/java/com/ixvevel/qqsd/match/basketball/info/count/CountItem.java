/*
 * Player box-score data for a basketball match, split into four lists by side (home, away) and by
 * starters versus substitutes. Each player row can be flattened into a string array in table
 * column order.
 */
package com.ixvevel.qqsd.match.basketball.info.count;

import java.util.ArrayList;
import java.util.List;

/**
 * 43006 球员技术统计：主/客队首发(sf)与替补(tb)
 */
public class CountItem {
    /**
     * Each list starts empty, so a side with no players can still be iterated without a null check
     * unless null is assigned later.
     */
    public List<CountDataItem> homesf = new ArrayList<>();
    public List<CountDataItem> hometb = new ArrayList<>();
    public List<CountDataItem> awaysf = new ArrayList<>();
    public List<CountDataItem> awaytb = new ArrayList<>();

    public static class CountDataItem {
        public String playername;//球员
        public String playtime;//时间
        public String score;//得分
        public String shoot;//投篮
        public String threepoint;//三分
        public String penalty;//罚球
        public String frontrebound;//前篮板
        public String backrebound;//后篮板
        public String rebound;//总篮板
        public String assist;//助攻
        public String steal;//抢断
        public String block;//盖帽
        public String turnover;//失误
        public String foul;//犯规

        /**
         * 与表头"球员, 时间, 得分, ... 犯规"一一对应
         */
        public String[] getDatas() {
            // The order here must match the table header columns; moving one field puts every
            // later value under the wrong heading. Null fields stay null in the array.
            return new String[]{playername, playtime, score, shoot, threepoint, penalty, frontrebound,
                    backrebound, rebound, assist, steal, block, turnover, foul};
        }
    }
}
