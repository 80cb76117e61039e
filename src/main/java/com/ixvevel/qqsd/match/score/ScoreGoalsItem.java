/*
 * Holds one goal entry; its only behaviour is joining lname and stime with a space into a title.
 */
package com.ixvevel.qqsd.match.score;

/**
 * 进球item
 */
public class ScoreGoalsItem {
    public String eid;//事件ID(0开场,1下半场，2结束之后数据为空)
    public String matchid;//比赛id
    public String glogo;
    public String gname;//进球日志
    public String hlogo;
    public String vsdate;
    public String hometeamid;
    public String awayteamid;
    public String hname;//主队名称

    public String stime;//开赛时间
    public String lname;//赛事名称

    /**
     * A null field shows as "null" in the joined text.
     */
    public String getTitleLable() {
        return lname + " " + stime;
    }
}
