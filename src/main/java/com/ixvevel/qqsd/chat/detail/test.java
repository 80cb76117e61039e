/*
 * A Serializable holder of thread detail fields, with a nested DataItem for price and match
 * fields. Counts, flags and times are all held as strings, so any numeric or boolean use needs
 * parsing by the reader. The nested VotesItem, RewardusersItem, ImgfixtureItem and MixarrItem
 * types declare no fields, so they carry no values of their own.
 */
package com.ixvevel.qqsd.chat.detail;

import java.io.Serializable;
import java.util.List;

public class test implements Serializable {

    public String priceid;
    public String threadid;
    public String votecount;
    public String fans;
    public String title;
    public String headimg;
    public String nickname;
    public String videoimg;
    public String videolist;
    public String content;
    public String commentcount;
    public String isofficial;
    public String groupid;
    public String groupname;
    public String type;
    public String isfollow;
    public String threads;
    public String isvote;
    public String votetitle;
    /**
     * The element type has no fields, so each entry keeps only its presence in the list.
     */
    public List<VotesItem> votes;
    public String isvip;
    public String grade;
    public List<ImgfixtureItem> imgfixture;
    public String userid;
    public String viewcount;
    public String supportcount;
    public String pay;
    public String rewardcount;
    public String iscollect;
    /**
     * Held as plain strings, unlike rewardusers, which uses the fieldless RewardusersItem.
     */
    public List<String> rewards;
    public List<RewardusersItem> rewardusers;
    public String remark;
    public String isexpert;
    public String imglist;
    public String issupport;
    public String createtime;
    /**
     * Holds the price, match and return fields. Its own priceid is separate from the top-level
     * priceid.
     */
    public DataItem data;

    public static class VotesItem implements Serializable {


    }

    public static class RewardusersItem implements Serializable {


    }

    public static class ImgfixtureItem implements Serializable {


    }

    /**
     * Every field is a string or a list, so each nested type must stay Serializable for the whole
     * object to serialize.
     */
    public static class DataItem implements Serializable {

        public List<MixarrItem> mixarr;
        public String hid;
        public String fid;
        public String explains;
        public String ishidematch;
        public String hname;
        public String lname;
        public String maxreturn;
        public String refund;
        public String typenames;
        public String price;
        public String priceid;
        public String starttime;
        public String recoms;
        public String priceintro;
        public String isbunch;
        public String gname;
        public String ordernum;
        public String alogo;
        public String minreturn;
        public String gid;
        public String result;
        public String hlogo;
        public String isrefund;
        public String matchtype;

        public static class MixarrItem implements Serializable {
        }
    }
}
