/*
 * Serializable bean whose twelve String fields all start empty, so an unset field reads as ""
 * rather than null. Each field has a plain getter and setter that store the value as given, with
 * no checks.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import java.io.Serializable;

/**
 * 动态赔率详情（41113）的一次变化：赔率、变化次数、时间，及同赔率历史场次的胜平负比例与场数。
 */
public class DyanmicInfoObject implements Serializable {
    /**
     * win, draw and lost are kept as the text delivered; nothing here parses or validates them as
     * numbers.
     */
    private String win = "";
    private String draw = "";
    private String lost = "";
    /**
     * change and updatetime are stored as given, with no format check on the time text.
     */
    private String change = "";
    private String updatetime = "";
    /**
     * total and the six rate and size fields below are independent strings; nothing here checks
     * that the sizes add up to total or that the rates form a whole.
     */
    private String total = "";
    private String wrate = "";
    private String drate = "";
    private String lrate = "";
    private String wsize = "";
    private String dsize = "";
    private String lsize = "";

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

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWrate() {
        return wrate;
    }

    public void setWrate(String wrate) {
        this.wrate = wrate;
    }

    public String getDrate() {
        return drate;
    }

    public void setDrate(String drate) {
        this.drate = drate;
    }

    public String getLrate() {
        return lrate;
    }

    public void setLrate(String lrate) {
        this.lrate = lrate;
    }

    public String getWsize() {
        return wsize;
    }

    public void setWsize(String wsize) {
        this.wsize = wsize;
    }

    public String getDsize() {
        return dsize;
    }

    public void setDsize(String dsize) {
        this.dsize = dsize;
    }

    public String getLsize() {
        return lsize;
    }

    public void setLsize(String lsize) {
        this.lsize = lsize;
    }
}
