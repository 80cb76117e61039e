/*
 * One day's esports matches: the date, a display date title and that day's match list.
 */
package com.ixvevel.qqsd.match.game;

import java.util.List;

/**
 * 一天的电竞比赛：{"date":"2019-03-05","sdate":"03月05日 周二","list":[...]}
 */
public class GameDataBean {
    public String date;
    public String sdate;
    public List<GameItem> list;
}
