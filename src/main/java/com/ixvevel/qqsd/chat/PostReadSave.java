/*
 * Keeps two kinds of local read state in shared preferences. The first is a set of read thread
 * ids, stored as one JSON string under "save_read_threadid". The second is a per-day, per-group
 * post count stored under "chat", with a key made of a yyyyMMdd date string followed by the group
 * id. calcRedFlag compares these saved counts with the current counts to set each group's red dot,
 * and save records a new baseline.
 */
package com.ixvevel.qqsd.chat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class PostReadSave {

    private Context mContext = App.getContext();
    private HashSet<String> hashSet;
    /**
     * Used only as the fallback when the server time string is missing or too short.
     */
    SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");


    /**
     * Adds one thread id, loading the set first if needed, and rewrites the whole stored JSON each
     * time.
     */
    public void setSaveHashSet(String tag) {
        enableHashSetNotNull();
        hashSet.add(tag);
        MySharepreferences.putString(mContext, "aa", "save_read_threadid", JSON.toJSONString(hashSet));
    }

    /**
     * Loads the set lazily; stored text that fails to parse gives an empty set instead of an
     * error.
     */
    public void enableHashSetNotNull() {
        if (hashSet == null) {
            String hashSetString = MySharepreferences.getString(mContext, "aa", "save_read_threadid");
            if (hashSetString != null) {
                LogUitls.print("HASHSET 数据" + hashSetString);
                try {
                    hashSet = JSON.parseObject(hashSetString, HashSet.class);
                } catch (Exception e) {
                    hashSet = new HashSet<>();
                }
            } else {
                hashSet = new HashSet<>();

            }
        }
    }

    /**
     * 计算群组列表是否有红点
     * @param mListHot
     */
    public void calcRedFlag(List<ChatMainItem> mListHot) {
        if (mListHot.size() == 0)
            return;

        // The date is taken from the first item's server time and used for every group in the
        // list.
        String container = getSaveDateString(mListHot.get(0).now);

        for (ChatMainItem chatMainItem : mListHot) {

            int numCalcSave = MySharepreferences.getInt(mContext, "chat", container + chatMainItem.groupid, 0);
            // A group with no saved count reads 0, so any positive count shows a dot. For example,
            // with 4 saved, a count of 6 is red and a count of 4 is not.
            if (chatMainItem.todaycount_1 > numCalcSave) {
                chatMainItem.isRed = true;
            } else chatMainItem.isRed = false;

            // When a dot shows, the old baseline is kept, so the dot stays until save() records
            // the new count.
            if (chatMainItem.isRed == false) {// 如果没有红点，则在此时保存今日数量。
                MySharepreferences.putInt(mContext, "chat", container + chatMainItem.groupid, chatMainItem.todaycount_1);
            }
        }
    }

    //取服务器时间的日期部分(yyyyMMdd)，无法取到时用本机当前日期
    public String getSaveDateString(String nowString) {
        String str;
        // Length must be over 10, so a string of exactly 10 characters falls back to the local
        // date.
        if (nowString != null && nowString.length() > 10)
            str = nowString.substring(0, 10).replace("-", "");
        else
            str = date.format(new Date());
        return str;
    }


    /**
     * Records sum as the baseline for this group on that day, which clears its red dot on the next
     * calcRedFlag.
     */
    public void save(String now, String groupid, int sum) {
        String container = getSaveDateString(now);
        MySharepreferences.putInt(mContext, "chat", container + groupid, sum);
    }

    /**
     * Marks each item read when its thread id is in the set. It then shrinks the in-memory set to
     * only the ids found in this list; the stored copy changes on the next setSaveHashSet.
     */
    public void initSaveHashSet(List<ChatListItem> listPostObjects) {
        enableHashSetNotNull();

        HashSet<String> hashSetTemp2 = new HashSet<>();
        for (ChatListItem postObject : listPostObjects) {
            postObject.isRead = hashSet.contains(postObject.threadid);
            if (postObject.isRead) {
                hashSetTemp2.add(postObject.threadid);
            }
        }
        hashSet = hashSetTemp2;
    }
}
