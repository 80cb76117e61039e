/*
 * Plain data holder for the fields of one match that a list-polling response reports as changed.
 * Every field is public and mutable, and the list fields stay null unless the response supplies
 * them.
 */
package com.ixvevel.qqsd.match.game;

import java.util.List;

/**
 * 71005 列表轮询返回的一场比赛的变化部分，字段同 GameItem
 */
public class GameSimpleItem {
    public String fixtureid;
    public int statusid;
    public String homescore;
    public String awayscore;
    public String timeprogress;
    public String progress;
    public List<Integer> hicon;
    public List<Integer> aicon;
    public List<String> hlineup;
    public List<String> alineup;
    public String heconomy;
    public String aeconomy;
    public String hfirsthalfpoint;
    public String afirsthalfpoint;
    public String hsecondhalfpoint;
    public String asecondhalfpoint;
    public String w;
    public String l;
}
