/*
 * Holds one serializable item record: a title, a comment count, a share image URL, a thread id,
 * user info, a label and a flag for whether it belongs to the current user. Each setter returns
 * this so that values can be chained.
 */
package com.ixvevel.qqsd.usercenter.influence;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

import java.io.Serializable;

public class InfluenceItem implements Serializable {
    public String title;
    public boolean isMine;//是否自己的信息
    public String commentCount;  //评论数
    public String shareImgUrl;  //分享图片
    public String threadId;  //threadID
    public BaseUInfoItem userItem;  //用户信息
    public String lable;//用户标签

    public InfluenceItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public InfluenceItem setMine(boolean mine) {
        isMine = mine;
        return this;
    }

    public InfluenceItem setCommentCount(String commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public InfluenceItem setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
        return this;
    }

    /**
     * Stores a new BaseUInfoItem constructed from the argument, not the passed instance itself.
     */
    public InfluenceItem setInfoItem(BaseUInfoItem infoItem) {
        this.userItem = new BaseUInfoItem(infoItem);
        return this;
    }

    public InfluenceItem setThreadId(String threadId) {
        this.threadId = threadId;
        return this;
    }

    public InfluenceItem setLable(String lable) {
        this.lable = lable;
        return this;
    }
}
