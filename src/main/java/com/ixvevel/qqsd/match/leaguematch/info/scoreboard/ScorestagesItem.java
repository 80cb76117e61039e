/*
 * Data holder for one stage, with four public string fields.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

public class ScorestagesItem {
    public String stageid;
    public String stagemode;
    public String stagename;
    public String type;
}
