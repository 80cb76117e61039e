/*
 * One season row of a player's career, with every figure kept as a display string.
 */
package com.ixvevel.qqsd.match.player.career;

/**
 * 50027 球员生涯中的一个赛季
 */
public class CareerItem {
    public String seasonname;
    public String tname;//球队
    public String appearances;//出场
    public String first;//首发
    public String goals;
    public String assists;
    public String minutes_played;
    public String yellow_cards;
    public String red_cards;
}
