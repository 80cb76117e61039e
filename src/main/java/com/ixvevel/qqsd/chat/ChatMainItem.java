/*
 * Holds one group entry, with flags kept as strings and compared against fixed values. Ordering
 * puts the group whose id is "9" ahead of the others and sorts the rest by ordernum, ascending.
 */
package com.ixvevel.qqsd.chat;

import java.io.Serializable;

public class ChatMainItem implements Comparable<ChatMainItem>, Serializable {
    public static final String ID_TYPE_LEARN = "6";
    public static final String ID_TYPE_MINRENTANG = "9";
    public boolean isnet = true;
    public String usercount = "";
    public String groupid = "";
    public String groupname = "";
    public String summary = "";
    public String creattime = "";
    public String recommend = "";
    public String img = "";

    public int todaycount = 0;
    public String todaycounttime = "";

    public String isfollow = "";
    public String canpost = "";
    public String now = "";
    public String isshow = "";
    /**
     * This is the count that PostReadSave.calcRedFlag compares with the saved count to set isRed.
     */
    public int todaycount_1;
    public int ordernum;
    public int threadcount;
    public String ispay = "";
    public int isviewpoint = 0;
    public String adtext = "";
    public boolean isRed = false;  //是否有红点

    public int imgid;

    @Override
    public int compareTo(ChatMainItem another) {
        // The expert group sorts ahead of any other item; the rest go by ordernum, e.g. 3 against
        // 5 gives -2, so 3 comes first.
        if (isExpert()) {
            return -1;
        }
        if (another.isExpert()) {
            return 1;
        }
        return ordernum-another.ordernum;
    }

    public String getGroupid() {
        return groupid;
    }

    /**
     * True only for exactly "1"; the empty default counts as not followed.
     */
    public boolean isFollow() {
        return "1".equals(isfollow);
    }
    /**
     * True only for exactly "0", so the empty default means posting is allowed.
     */
    public boolean cannotPost() {
        return "0".equals(canpost);
    }

    public boolean isLearn() {
        return ID_TYPE_LEARN.equals(groupid);
    }

    public boolean isExpert() {
        return ID_TYPE_MINRENTANG.equals(groupid);
    }
}
