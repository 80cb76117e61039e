/*
 * One points task. isDone and isTodayType compare the int flags with 1, so any other value counts
 * as false.
 */
package com.ixvevel.qqsd.usercenter.points;

/**
 * 积分任务 (20039, t=3)
 */
public class PointTaskItem {
    public String name;
    public String describe;
    public int isdone;// 1 已完成
    public int type;// 1 每日任务

    public boolean isDone() {
        return isdone == 1;
    }

    public boolean isTodayType() {
        return type == 1;
    }
}
