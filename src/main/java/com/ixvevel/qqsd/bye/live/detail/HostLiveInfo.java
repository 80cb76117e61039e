/*
 * Keeps one process-wide, eagerly created record of the current live session and its host: ids,
 * intro text, status and share text, reachable through getters and setters or the public fields
 * directly. Every caller of getInstance shares the same object, so a value persists until
 * something overwrites it.
 */
package com.ixvevel.qqsd.bye.live.detail;

public class HostLiveInfo {
    /**
     * This is created when the class loads, so getInstance never returns null.
     */
    private static HostLiveInfo instance = new HostLiveInfo();
    public String title;

    /**
     * The id and text fields start as empty strings and status starts as "0", while title, the
     * share fields and zhuchiName stay null until they are set.
     */
    public String zhuchiheadimg = "";
    public String zhuchiId = "";
    public String liveid = "";
    public String liveroomid = "";
    public String jianjie = "";
    public String status = "0";
    public String ShareSummary;
    public String ShareTitle;
    public String zhuchiName;

    public static HostLiveInfo getInstance() {
        return instance;
    }

    public void setTitle(String Title) {
        title = Title;
    }

    public String getTitle() {
        return title;
    }

    public void setZhuchiheadimg(String headimg) {
        zhuchiheadimg = headimg;
    }

    public void setZhuchiId(String zhuchiId) {
        this.zhuchiId = zhuchiId;
    }

    public void setLiveid(String Liveid) {
        liveid = Liveid;
    }

    public void setJianjie(String Jianjie) {
        jianjie = Jianjie;
    }

    public void setLiveroomid(String liveroomid) {
        this.liveroomid = liveroomid;
    }
    public void setStatus(String Status){status = Status;}

    public String getZhuchiheadimg() {
        return zhuchiheadimg;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getLiveroomid() {
        return liveroomid;
    }
    public String getzhuchiId() {
        return zhuchiId;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getStatus() {
        return status;
    }

    public void setShareSummary(String shareSummary) {
        ShareSummary = shareSummary;
    }

    public String getShareSummary() {
        return ShareSummary;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setZhuchiName(String Name){zhuchiName = Name;}

    public String getZhuchiName(){return zhuchiName;}
}
