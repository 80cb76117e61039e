/*
 * Fields start as empty strings, so one never assigned reads as "" rather than null. Each outcome
 * row uses one prefix (win, draw or lost) for its odds, then for its amount, rate and yk fields.
 */
package com.ixvevel.qqsd.bye.coldhot;

/**
 * 冷热指数（40029）一场比赛：主/平/客三行的赔率、成交额、比例与盈亏。
 */
public class ColdhotItem {
    public String fixtureid = "";
    public String leaguename = "";
    public String matchdatetime = "";
    public String homesxname = "";
    public String awaysxname = "";
    public String win = "";
    public String draw = "";
    public String lost = "";
    public String winamount = "";
    public String drawamount = "";
    public String lostamount = "";
    public String winrate = "";
    public String drawrate = "";
    public String lostrate = "";
    public String winyk = "";
    public String drawyk = "";
    public String lostyk = "";
}
