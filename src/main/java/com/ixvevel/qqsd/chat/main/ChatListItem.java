/*
 * Holds one post row from the circle list as parsed from JSON, with helpers for the list item. The
 * helpers choose the level, type name and footer text, and build a summary of read, comment and
 * like counts. Items sort so that unread posts come before read ones. The static paraseList
 * methods turn a response's data array into a list of items.
 */
package com.ixvevel.qqsd.chat.main;

import android.text.TextUtils;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.VoteView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 圈子列表主页下同类型帖子的json
 */
public class ChatListItem extends BasePostTypeItem implements Comparable<ChatListItem> {
    public String buytime;
    public String buynum = "";// 购买人数
    public String viewcount;
    public String commentcount;
    public String ratestr;
    public String rate;
    public String groupid;
    public String createtime;
    public String updatetime;

    public String title;
    public String isrecom;
    public String issupport;  //是否点赞
    public String istop;
    public String isnotice;
    public String ishot; //是否热贴
    public String supportcount;
    public String collectcount;

    public String threads;

    public String position;

    public String remark;
    public String imglist;
    public String iscream;
    public String isreply;
    /**
     * Starts as an empty array, so rows whose JSON has no tags do not hold a null array.
     */
    public String[] tags = new String[0];
    public String positionnum;
    public String grade;
    public String level;
    public String tag;
    public String typename;

    public String id;
    public String matchtitle;
    public int hottype;
    public String votecount;
    public List<VoteView.VotesItem> votes;
    public String arguecount;
    public Argees agrees;
    public String partcontent;
    public String endtime;
    public String lastreplytime;
    public String resulttimestr;
    public String price;
    public String pictextmix;
    public String status;

    public String province;
    public String city;


    public String getLevel() {
        // Falls back to grade when level is null or empty.
        if (level == null || "".equals(level)) {
            return grade;
        } else {
            return level;
        }
    }

    /**
     * Only the string "1" counts as true; null or any other value is false.
     */
    public boolean isHot() {
        return "1".equals(ishot);
    }

    public boolean isSupport() {
        return "1".equals(issupport);
    }

    public String getTypename() {
        // Uses the first entry of typenames when typename is empty. A missing or empty typenames
        // list is caught, and the method returns "".
        if (getFixtures().typename == null || "".equals(getFixtures().typename)) {
            try {
                return getFixtures().typenames.get(0);
            } catch (Exception e) {
            }
        } else {
            return getFixtures().typename;
        }
        return "";
    }

    public String getfootshow() {
        // Order of preference: matchtitle, then the fixture's mixtitle, then its title; otherwise
        // "".
        if (TextUtils.isEmpty(matchtitle)) {
            if (getFixtures() != null) {
                if (!TextUtils.isEmpty(getFixtures().mixtitle)) {
                    return getFixtures().mixtitle;
                }
                if (!TextUtils.isEmpty(getFixtures().title)) {
                    return getFixtures().title;
                }
            }
            return "";
        } else {
            return matchtitle;
        }
    }

    /**
     * Each count is parsed as an integer, and zero counts are left out. For example, viewcount
     * "12", commentcount "0" and supportcount "3" give "12阅读  ·  3赞". A null or non-numeric count
     * throws.
     */
    public String buildViewInfo() {
        StringBuilder builder = new StringBuilder();
        if (Integer.valueOf(viewcount) != 0) {
            builder.append(viewcount);
            builder.append("阅读");
        }
        if (Integer.valueOf(commentcount) != 0) {
            if (builder.length() != 0)
                builder.append("  ·  ");
            builder.append(commentcount);
            builder.append("评论");
        }

        if (Integer.valueOf(supportcount) != 0) {
            if (builder.length() != 0)
                builder.append("  ·  ");
            builder.append(supportcount + "");
            builder.append("赞");
        }
        return builder.substring(0);
    }

    /**
     * 是否阅读
     */
    public boolean isRead = false;

    @Override
    public int compareTo(ChatListItem another) {
        // Two read items compare by threadid as strings, so "10" sorts before "9". Two unread
        // items count as equal.
        if (isRead && another.isRead)
            return this.threadid.compareTo(another.threadid);
        else if (!isRead && !another.isRead)
            return 0;
        // Unread items sort before read ones.
        return isRead ? 1 : -1;
    }

    public static List<ChatListItem> paraseList(NetEntity netEntity) throws Exception {
        List<ChatListItem> list;
        // Invalid JSON in the data throws an exception to the caller.
        JSONArray array = new JSONArray(netEntity.data);
        int temSize = array.length();
        list = new ArrayList<>(temSize);
        ChatListItem temItem;
        for (int i = 0; i < temSize; i++) {
            // Each element is parsed from its own JSON text, with the nested fields "fixtures" and
            // "agrees" named for Tools.parseObjectCorrectly.
            temItem = Tools.parseObjectCorrectly(new String[]{"fixtures", "agrees"}, array.getString(i),
                    ChatListItem.class);
            list.add(temItem);
        }
        return list;
    }

    public static List<ChatListItem> paraseList(String data) throws Exception {
        // Wraps raw JSON text in a NetEntity so it can share the parsing above.
        NetEntity netEntity = new NetEntity();
        netEntity.setData(data);
        return paraseList(netEntity);
    }

    /**
     * Holds the "agrees" field of a post.
     */
    public static class Argees {
        public String subject;
        public String img;
    }

}
