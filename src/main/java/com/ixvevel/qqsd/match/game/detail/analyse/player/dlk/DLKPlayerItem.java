package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk;

import java.util.List;

/**
 * 71013（非 CS）选手数据：菜单，以及按菜单 num 取各页数据的 JSON 对象文本
 */
public class DLKPlayerItem {
    public List<MenuItem> menu;
    public String list;

    public static class MenuItem {
        public String name;//菜单名
        public String num;//在 list 中的键
    }
}
