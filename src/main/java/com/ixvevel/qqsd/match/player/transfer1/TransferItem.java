/*
 * One transfer record: date, destination and origin clubs, and fee.
 */
package com.ixvevel.qqsd.match.player.transfer1;

/**
 * 球员转会记录中的一条
 */
public class TransferItem {
    public String date;
    public String teamname;//转入球队
    public String fteamname;//转出球队
    public String money;//转会费
}
