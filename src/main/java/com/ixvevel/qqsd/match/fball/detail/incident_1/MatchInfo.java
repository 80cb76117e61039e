/*
 * Extends a score record with match-detail fields: team ids and names, venue, season and round,
 * stream and animation links, and tags with nested subtags. A few helpers turn these fields into
 * yes/no checks or a shortened date.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

import android.text.TextUtils;

import com.ixvevel.qqsd.match.fball.ScoreNewItem;

import java.util.ArrayList;
import java.util.List;

public class MatchInfo extends ScoreNewItem {
    public long realTime;
    public String hid="";
    public String aid="";
    public String hstr;
    public String astr;
    public String address="";
    public String seasonyear="";
    public String matchround="";
    public String stagemode="";
    public String matchid;
    public String animation="";

    public String videourl;//视频tv直播链接
    public String aniurl;//动画链接

    public int isgoals;//是否为进球动画比赛
    public String awaysup;//客队排行
    public String homesup;//主队排行
    public String hteamname="";
    public String ateamname="";
    public String aimg;
    public String himg;

    public String sid;

    public List<Tags> tags;
    public boolean isVideo(){//是否支持直播
        return !TextUtils.isEmpty(videourl);
    }

    public boolean isGoalsMatch(){
        // Only the value 1 marks a goal-animation match.
        return 1==isgoals;
    }

    /**
     * Drops the last three characters of vsdate. If vsdate is null or shorter than three
     * characters, the call throws and vsdate is returned as is.
     */
    public String getVSDate(){
        try{
            return vsdate.substring(0,vsdate.length()-3);
        }catch (Exception e){
            return vsdate;
        }
    }

    public static class Tags {
        public String title;
        public String url;
        public List<Subtags> subtags = new ArrayList<>();
    }

    public static class Subtags {
        public String title;
        public String url;
    }
}
