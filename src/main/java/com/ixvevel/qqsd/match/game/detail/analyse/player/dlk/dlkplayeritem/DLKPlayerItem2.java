/*
 * One page of player comparison: the two players with their logos and win rates, stat rows as
 * arrays ordered home value, title, away value, and each side's hero rows as avatar, games and
 * rate.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选手对比的一页：双方选手、数据对比行 [主, 标题, 客]、常用英雄 [头像, 局数, 比率]
 */
public class DLKPlayerItem2 {
    public PlayerItem player;
    public List<String[]> list2 = new ArrayList<>();
    public HeroItem hero;

    public static class PlayerItem {
        public String hname;
        public String hlogo;
        public String hwinrate;
        public String aname;
        public String alogo;
        public String awinrate;
    }

    public static class HeroItem {
        public List<String[]> home = new ArrayList<>();
        public List<String[]> away = new ArrayList<>();
    }
}
