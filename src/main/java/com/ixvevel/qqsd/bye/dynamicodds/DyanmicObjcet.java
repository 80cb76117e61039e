/*
 * Serializable bean of thirteen String fields, each starting empty and exposed through a getter
 * and a setter that store the value as given, null included.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import java.io.Serializable;

/**
 * 动态赔率列表（一场比赛在某公司的即时赔率）：对阵、排名、公司与变化次数。
 */
public class DyanmicObjcet implements Serializable {
    /**
     * fid and cid are identifiers kept as text, so comparisons must use equals rather than ==.
     */
    private String fid = "";
    private String cid = "";
    private String cname = "";
    private String lname = "";
    /**
     * vsdate is plain text; no date parsing happens here.
     */
    private String vsdate = "";
    /**
     * hname/aname and hstanding/astanding come in pairs; standings are text, so compared as
     * strings "10" sorts before "9".
     */
    private String hname = "";
    private String aname = "";
    private String hstanding = "";
    private String astanding = "";
    /**
     * win, draw and lost hold odds as text, and change is kept beside them unparsed.
     */
    private String win = "";
    private String draw = "";
    private String lost = "";
    private String change = "";

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getVsdate() {
        return vsdate;
    }

    public void setVsdate(String vsdate) {
        this.vsdate = vsdate;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getHstanding() {
        return hstanding;
    }

    public void setHstanding(String hstanding) {
        this.hstanding = hstanding;
    }

    public String getAstanding() {
        return astanding;
    }

    public void setAstanding(String astanding) {
        this.astanding = astanding;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }
}
