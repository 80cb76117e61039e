/*
 * One fixture in a league schedule. status is an int, and the group title is private and reached
 * through its accessors.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

/**
 * 联赛赛程中的一场比赛
 */
public class ScheduleItem {
    public String fixtureid;
    public String stime;//开赛时间
    public String homesxname;
    public String awaysxname;
    public String homescore;
    public String awayscore;
    public int status;//4 为已完场

    private String groupName;//分组/回合标题，只设在每组第一场

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
