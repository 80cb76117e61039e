package com.ixvevel.qqsd.model.match.odds;

/**
 * 大小球一条记录(接口 40004): 大球赔率, 盘口, 小球赔率
 */
public class BigSmallInfo {
    public String big;
    public String handi;
    public String small;
    public String time;
    /**
     * 大球(b)、小球(s)赔率的变化: 1 升, -1 降, 0 不变
     */
    public int b;
    public int s;
    /**
     * 盘口变化: 1 升, -1 降, 0 不变
     */
    public int pk;
}
