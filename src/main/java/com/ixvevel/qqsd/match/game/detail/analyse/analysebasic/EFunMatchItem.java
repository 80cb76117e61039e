/*
 * Plain data for one listed match: date, both teams' names, logos and scores, and a result string.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

/**
 * 近期成绩/交锋中的一场
 */
public class EFunMatchItem {
    public String fixtureid;
    public String vsdate;
    public String hname;
    public String hlogo;
    public String homescore;
    public String aname;
    public String alogo;
    public String awayscore;
    public String result;//赛果（胜/负）
}
