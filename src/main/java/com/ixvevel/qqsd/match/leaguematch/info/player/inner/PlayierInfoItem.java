/*
 * One row of a single ranking category. The meaning of teamname and fteamname depends on whether
 * the category is transfers.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player.inner;

/**
 * 50022（带 t）某一类球员榜单中的一行
 */
public class PlayierInfoItem {
    public String playerid;
    public String playername;
    public String logo;
    public String teamname;//转会：转入球队
    public String fteamname;//转会：转出球队；其他榜单：所在球队
    public String money;//转会费
    public String num;//榜单数值
}
