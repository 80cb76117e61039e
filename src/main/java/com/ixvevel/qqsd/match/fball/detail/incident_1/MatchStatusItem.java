/*
 * Carries a match's identity, round, time, status and score between Android components through
 * Parcelable and turns them into request parameters. Building it from a MatchInfo fills the
 * identity, round and time fields, but not status or scores. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * @description: 图标参数临时保存
 */
public class MatchStatusItem implements Parcelable {
    public String fid;
    public String sid;
    public String round; //轮次数
    public String lname; //联赛名
    public String utime; //时间戳
    public String status; //比赛状态
    public String hscore; //主队比分
    public String ascore; //客队比分

    /**
     * Keys differ from field names: sid goes out as "stid" and status as "sta", and lname is not
     * sent. Unset fields are put as null values.
     */
    public HashMap<String,String> toHashMap(String t){
        HashMap<String,String> p = new HashMap<>();
        p.put("fid", fid);
        p.put("stid", sid);
        p.put("round", round);
        p.put("utime",utime);
        p.put("hscore", hscore);
        p.put("ascore", ascore);
        p.put("sta", status);
        p.put("t", t);
        return p;
    }

    public static final Creator<MatchStatusItem> CREATOR = new Creator<MatchStatusItem>() {
        @Override
        public MatchStatusItem createFromParcel(Parcel in) {
            return new MatchStatusItem(in);
        }

        @Override
        public MatchStatusItem[] newArray(int size) {
            return new MatchStatusItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are read back by position, so this order must match the Parcel constructor
        // exactly.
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

    public MatchStatusItem(MatchInfo info) {
        // String concatenation turns a null fid or sid into the text "null" rather than null.
        this.fid = info.fid+"";
        lname = info.lname;
        sid = info.sid+"";
        round = info.matchround;
        // utime is realTime written as decimal text.
        utime = info.realTime+"";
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

}
