/*
 * Holds the draft of a post as one lazily created shared instance: title, vote string, circle id,
 * editor blocks, match flags and a live item. getInstance restores it from the JSON string cached
 * under "post_save", or creates an empty one when nothing is stored or parsing fails. save()
 * writes the current state back as JSON. reset() only clears fields in memory, so the stored draft
 * changes only on the next save().
 */
package com.ixvevel.qqsd.chat.send;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class PostData {
    private static PostData sInstance;
    private String title;
    private String voteStr;
    private String circleID;
    private boolean isSaved;
    /**
     * Initialised here as well, so reset() in the constructor can clear the list without a null
     * check.
     */
    private List<RichTextEditor.EditData> lists = new ArrayList<>();
    private List<MatchFlagItem> matchItems = new ArrayList<>();
    private LiveItem liveItem;
    private static final String KEY_POST_SAVE = "post_save";

    private PostData() {
        reset();
    }

    public List<MatchFlagItem> getMatchItems() {
        return matchItems;
    }

    public LiveItem getLiveItem() {
        return liveItem;
    }

    public void setLiveItem(LiveItem liveItem) {
        this.liveItem = liveItem;
    }

    /**
     * Replaces the reference, so a later reset() clears the list passed here.
     */
    public void setMatchItems(List<MatchFlagItem> matchItems) {
        this.matchItems = matchItems;
    }

    public String getTitle() {
        return title;
    }

    public String getVoteStr() {
        return voteStr;
    }

    public String getCircleID() {
        return circleID;
    }

    public List<RichTextEditor.EditData> getLists() {
        return lists;
    }

    public void setVoteStr(String voteStr) {
        this.voteStr = voteStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCircleID(String circleID) {
        this.circleID = circleID;
    }

    public void setLists(List<RichTextEditor.EditData> lists) {
        this.lists = lists;
    }

    /**
     * liveItem is left untouched, and nothing is written to the cache until save() runs.
     */
    public void reset() {
        title = "";
        voteStr = "";
        circleID = "";
        lists.clear();
        matchItems.clear();
        isSaved = false;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public static PostData getInstance() {
        if (sInstance == null) {
            String postSave = ShareCacheUtil.getString(App.getContext(), KEY_POST_SAVE);
            // A null string means no draft was ever saved, so the fresh instance below is used.
            if (postSave != null) {
                try {
                    sInstance = JSON.parseObject(postSave, PostData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Covers both a missing draft and a JSON string that failed to parse.
            if (sInstance == null) {
                sInstance = new PostData();
            }
        }
        return sInstance;
    }

    public void save() {
        // Overwrites the single stored draft; getInstance reads it back only while sInstance is
        // still null.
        ShareCacheUtil.putString(App.getContext(), KEY_POST_SAVE, JSON.toJSONString(this));
    }
}
