/*
 * Per-map rows for CS: map name and image, with each side's win rate and use count, all kept as
 * strings.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import java.util.ArrayList;
import java.util.List;

/**
 * 71012（CS）双方各地图的胜率和使用次数
 */
public class GameCSItem {
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem {
        public String name;//地图名
        public String logo;//地图图片
        public String hwinrate;
        public String husecount;
        public String awinrate;
        public String ausecount;
    }
}
