/*
 * Holds a chosen match and turns it into the flag text stored in a post and the team caption shown
 * for it. type defaults to 1 and decides the team order.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import java.io.Serializable;

/**
 * 帖子里插入的赛事标记：正文中写成 "[fid=12345,1]"，type 1 足球、2 篮球。
 * 帖子详情的 imgfixture 也以此类解析。
 */
public class MatchFlagItem implements Serializable {

    public String fid;
    public String hname;
    public String aname;
    public String lname;
    public String matchtime;
    public int type = 1;

    public MatchFlagItem() {
    }

    public MatchFlagItem(NormalRecdItem item, int type) {
        this.fid = item.fid;
        this.hname = item.hname;
        this.aname = item.aname;
        this.lname = item.lname;
        this.matchtime = item.matchtime;
        this.type = type;
    }

    /** 正文中的标记文本，如 [fid=12345,1] */
    public String getFlagString() {
        return String.format("[fid=%s,%d]", fid, type);
    }

    /** 足球 主队 VS 客队；篮球 客队 VS 主队 */
    public String getVSInfo() {
        if (type == 2) {
            // Type 2 puts aname first, so hname A and aname B give "B VS A"; any other type gives
            // "A VS B".
            return String.format("%s VS %s", aname, hname);
        }
        return String.format("%s VS %s", hname, aname);
    }
}
