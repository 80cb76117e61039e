/*
 * Holds one bet type's odds: a title plus rows, each with home-win odds, a middle note, away-win
 * odds and optional handicap values.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import java.util.List;

/**
 * 71011 一个玩法的赔率：标题，以及若干行 主胜赔率 / 说明 / 客胜赔率
 */
public class GameOddItem {
    public String name;
    public List<ListItem> list;

    public static class ListItem {
        public String tip;//中间说明
        public String win;
        public String lost;
        public String hrf;//主队让分，可为空
        public String arf;//客队让分，可为空
    }
}
