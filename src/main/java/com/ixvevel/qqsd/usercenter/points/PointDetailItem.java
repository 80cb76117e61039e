/*
 * One points record with its name, points value and time, all kept as strings.
 */
package com.ixvevel.qqsd.usercenter.points;

/**
 * 积分明细中的一条 (20039)
 */
public class PointDetailItem {
    public String name;
    public String point;
    public String createtime;
}
