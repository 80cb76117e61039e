/*
 * Data holder for one recent match of a team, with its date and time split into two strings.
 */
package com.ixvevel.qqsd.match.team.main_001;

/**
 * 50020 球队近期战绩中的一场
 */
public class TeamMainHistoryItem {
    public String fixtureid;
    public String matchdate;//yyyy-MM-dd
    public String matchtime;//HH:mm:ss
    public String hometeamid;
    public String hname;
    public String awayteamid;
    public String aname;
    public String homescore;
    public String awayscore;
    public String result;//本队赛果
}
