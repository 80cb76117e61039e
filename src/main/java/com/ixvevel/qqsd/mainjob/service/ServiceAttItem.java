/*
 * Plain data holder; each string field starts empty so the getters return "" unless a null is
 * assigned, and fid and tagid have no getters and are read as fields.
 */
package com.ixvevel.qqsd.mainjob.service;

/**
 * 服务页"今日关注"项（40034）：比赛 fid，tagid 决定打开详情的哪一页。
 */
public class ServiceAttItem {
    public String fid = "";
    public int tagid;
    public String title = "";
    public String tag = "";
    public String info = "";
    public String content = "";

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }

    public String getContent() {
        return content;
    }
}
