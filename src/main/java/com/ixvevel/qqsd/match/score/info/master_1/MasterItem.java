/*
 * Every class here is Serializable, including the nested ones, so the whole object graph can be
 * serialized together. The three markets use the same MasterData shape.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import java.io.Serializable;
import java.util.List;

/**
 * 30002 Master 数据：胜平负(getwdl)、亚盘(getasi)、大小球(getbs) 三组走势，及泊松(getpo)
 */
public class MasterItem implements Serializable {
    public MasterData getwdl;
    public MasterData getasi;
    public MasterData getbs;
    public Boshong getpo;

    public static class MasterData implements Serializable {
        /**
         * 三项的概率（百分数）
         */
        public int[] rate;
        /**
         * 三项当前值
         */
        public String[] nowvalue;
        public List<ListData> list;
    }

    /**
     * 一次概率变化
     */
    public static class ListData implements Serializable {
        /**
         * One shape serves all three markets, covering winper/drawper/lostper, upper/downper and
         * bigper/smallper.
         */
        public String winper;
        public String drawper;
        public String lostper;
        public String upper;
        public String downper;
        public String bigper;
        public String smallper;
        public String offset;
        public String changetime;
    }

    /**
     * 泊松分布：最可能的三个比分、三个进球数（每项为 [概率, 比分/球数]），及各比分概率表
     */
    public static class Boshong implements Serializable {
        public String[] score1;
        public String[] score2;
        public String[] score3;
        public String[] goalin1;
        public String[] goalin2;
        public String[] goalin3;
        public List<String[]> details;
    }
}
