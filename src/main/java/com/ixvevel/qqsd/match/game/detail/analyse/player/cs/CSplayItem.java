/*
 * Player comparison rows for CS. Each row pairs the home and away player at one position, with
 * name, logo, rating and K/D text.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.cs;

import java.util.ArrayList;
import java.util.List;

/**
 * 71013（CS）选手对比：每行为同一位置的主客队选手
 */
public class CSplayItem {
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem {
        public ComItem home;
        public ComItem away;
    }

    public static class ComItem {
        public String name;
        public String logo;
        public String rating;
        public String kd;
    }
}
