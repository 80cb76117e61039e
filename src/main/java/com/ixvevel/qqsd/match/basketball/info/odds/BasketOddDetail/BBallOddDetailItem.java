package com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail;

/**
 * 一条赔率变化记录。w/l/pk 为升降标记：1 升，-1 降，0 不变
 */
public class BBallOddDetailItem {
    public String time;//更新时间 yyyy-MM-dd HH:mm
    public String win;
    public String lost;
    public String handy;//盘口
    public int w;
    public int l;
    public int pk;
}
