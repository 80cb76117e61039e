/*
 * Data holder for one transfer record.
 */
package com.ixvevel.qqsd.match.team.lineup.transfer;

/**
 * 球队转会记录中的一条
 */
public class TransferItem {
    public String playerid;
    public String playername;
    public String playerimg;
    public String date;
    public String money;//转会费
    public String teamname;//转入球队
    public String fteamname;//转出球队
}
