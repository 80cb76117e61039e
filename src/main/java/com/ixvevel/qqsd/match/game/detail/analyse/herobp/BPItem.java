/*
 * Data for the hero pick and ban lists. Each row holds both teams' picked and banned hero at one
 * rank, each with a name, logo and rate text.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import java.util.ArrayList;
import java.util.List;

/**
 * 71012（非 CS）双方英雄选用(pick)与禁用(ban)数据，每行为同一名次的双方英雄
 */
public class BPItem {
    public List<BanItem> list = new ArrayList<>();

    public static class BanItem {
        public HeroItem hpick;
        public HeroItem apick;
        public HeroItem hban;
        public HeroItem aban;
    }

    public static class HeroItem {
        public String name;
        public String logo;
        public String rate;//如 "62%"
    }
}
