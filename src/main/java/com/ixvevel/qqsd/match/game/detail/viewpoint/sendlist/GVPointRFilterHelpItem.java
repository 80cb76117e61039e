/*
 * Serializable, so these rows can be passed between pages. Each row carries only the game id and
 * the league id and name.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import java.io.Serializable;

/**
 * 传给筛选页的一行比赛的游戏和联赛，筛选页再按游戏、联赛归并计数
 */
public class GVPointRFilterHelpItem implements Serializable {
    public int gameid;
    public String lid;
    public String lname;
}
