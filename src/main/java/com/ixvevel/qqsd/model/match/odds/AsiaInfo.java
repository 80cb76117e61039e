package com.ixvevel.qqsd.model.match.odds;

/**
 * 亚盘一条记录(接口 40020): 主水, 盘口, 客水
 */
public class AsiaInfo {
    public String home;
    public String handi;
    public String away;
    public String time;
    /**
     * 主水、客水的变化: 1 升, -1 降, 0 不变
     */
    public int s1;
    public int s2;
    /**
     * 盘口变化: 1 升, -1 降, 0 不变
     */
    public int pk;
}
