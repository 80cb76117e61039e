/*
 * One match in a team's recent record: both sides' ids and names, the scores, the date, and the
 * result from this team's view.
 */
package com.ixvevel.qqsd.match.basketball.team.history;

/**
 * 43028 球队近期战绩中的一场
 */
public class HistoryItem {
    public String fid;
    public String matchdate;
    public String hid;
    public String hname;
    public String aid;
    public String aname;
    public String hscore;
    public String ascore;
    public String result;//本队赛果
}
