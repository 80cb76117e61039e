package com.ixvevel.qqsd.match.player;

/**
 * 50023 球员资料
 */
public class PlayerMainItem {
    public String playername;
    public String playerimg;
    public String worth;//身价
    public String age;
    public String role;//位置
    public String teamname;//俱乐部
    public String country;//国籍
    public String staturs;//身高 cm
    public String habit;//惯用脚
}
