/*
 * One day of recommendable matches: a raw date, a display title and that day's rows.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import java.util.List;

/**
 * 71015 可推荐比赛中的一天
 */
public class GVPointRBean {
    public String date;
    public String sdate;//日期标题
    public List<GVPointRListItem> list;
}
