/*
 * One esports game category tab, identified by gameid and shown by name.
 */
package com.ixvevel.qqsd.match.game;

/**
 * 71001 电竞游戏分类（tab）。gameid 0 为客户端加的"关注"
 */
public class GameHeadItem {
    public int gameid;
    public String name;
}
