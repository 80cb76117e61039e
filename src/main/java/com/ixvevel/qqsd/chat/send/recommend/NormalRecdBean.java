/*
 * Groups one date with its matches; arr starts as an empty list, not null.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事推荐列表（20091）的一组：某一日期及当天的比赛。
 */
public class NormalRecdBean {
    public String date;
    public List<NormalRecdItem> arr = new ArrayList<>();
}
