/*
 * Holds one match's identifiers, league name, round, time, status and scores as strings. An item
 * is built empty, from a MatchInfo or from a Parcel, so it can be passed between Android
 * components and turned into request parameters with toHashMap. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.ixvevel.qqsd.match.score.info.runningball;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvevel.qqsd.match.fball.detail.incident_1.MatchInfo;

import java.util.HashMap;

public class MatchStatusItem implements Parcelable {

    // fid: '比赛ID'
    public String fid;

    // lname: '联赛名称'
    public String lname;

    public String sid;

    // ascore: '客队进球'
    public String ascore;

    // hscore: '主队进球'
    public String hscore;

    // sta: '比赛状态'
    public String status;

    // utime: '比赛时间'
    public String utime;

    // round: '轮次'
    public String round;


    // 转为参数 hashmap
    public HashMap<String, String> toHashMap(String type) {
        // The map keys differ from the field names: sid goes under "stid", status under "sta" and
        // type under "t". lname is never included, and fields that were never set are put in as
        // null values.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("fid", fid);
        map.put("stid", sid);
        map.put("round", round);
        map.put("utime", utime);
        map.put("hscore", hscore);
        map.put("ascore", ascore);
        map.put("sta", status);
        map.put("t", type);

        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fid, sid, round, lname, utime, status, hscore, ascore is the parcel
        // format; changing it without changing the Parcel constructor makes fields come back in
        // the wrong places.
        dest.writeString(this.fid);
        dest.writeString(this.sid);
        dest.writeString(this.round);
        dest.writeString(this.lname);
        dest.writeString(this.utime);
        dest.writeString(this.status);
        dest.writeString(this.hscore);
        dest.writeString(this.ascore);
    }

    public MatchStatusItem() {
    }

    //由MatchInfo 初始化
    public MatchStatusItem(MatchInfo info){
        // Appending "" turns the MatchInfo values into strings; status and both scores stay null
        // from this constructor.
        this.fid = info.fid + "";
        this.lname = info.lname;
        this.sid = info.sid + "";
        this.round = info.matchround;
        this.utime = info.realTime + "";
    }

    protected MatchStatusItem(Parcel in) {
        this.fid = in.readString();
        this.sid = in.readString();
        this.round = in.readString();
        this.lname = in.readString();
        this.utime = in.readString();
        this.status = in.readString();
        this.hscore = in.readString();
        this.ascore = in.readString();
    }

    public static final Parcelable.Creator<MatchStatusItem> CREATOR = new Parcelable.Creator<MatchStatusItem>() {
        @Override
        public MatchStatusItem createFromParcel(Parcel source) {
            return new MatchStatusItem(source);
        }

        @Override
        public MatchStatusItem[] newArray(int size) {
            return new MatchStatusItem[size];
        }
    };
}
