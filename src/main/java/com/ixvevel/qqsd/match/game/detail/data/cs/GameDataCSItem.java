/*
 * Data for one CS inning: a finished flag, map name and scores, map BP and round rows as string
 * arrays, each side's player stats and live state, and per-team maxima for the stats highlighted
 * after the end.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import java.util.ArrayList;
import java.util.List;

/**
 * 71017 CS 某一局（地图）的数据
 */
public class GameDataCSItem {
    public String isover;//"1" 本局已结束
    public String mapname;
    public String hscore;
    public String ascore;
    public List<String[]> maps = new ArrayList<>();//地图 BP：[序号, 队名, 动作, 地图]
    public List<String[]> rounds = new ArrayList<>();//每回合：[回合, 主队结果, 客队结果]
    public List<PlistItem> hplist = new ArrayList<>();
    public List<PlistItem> aplist = new ArrayList<>();

    /**
     * 各项本队最高值，结束后的统计里高亮
     */
    public String hmaxhsrate, hmaxadr, hmaxkast, hmaxrating;
    public String amaxhsrate, amaxadr, amaxkast, amaxrating;

    /**
     * One player's row: kill, death and assist counts, post-match stats and live state, all as
     * strings.
     */
    public static class PlistItem {
        public String playername;
        public String playerlogo;
        public String k;
        public String d;
        public String a;
        public String hsrate;//爆头率
        public String adr;
        public String kast;
        public String rating;
        public String hp;//血量
        public String economy;
        public String fitlogo;//武器
        public String kevlar;//"1" 有护甲
    }
}
