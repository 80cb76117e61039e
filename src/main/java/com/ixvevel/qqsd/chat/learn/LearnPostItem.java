/*
 * Post record with display helpers; its counts are strings defaulting to "0" and are parsed with
 * StringUtil.string2Int when the text is built.
 */
package com.ixvevel.qqsd.chat.learn;

import android.text.TextUtils;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;

/**
 * 讲堂/首页推荐的帖子项。
 */
public class LearnPostItem extends BasePostTypeItem {

    public String id = "";
    public String level = "";
    public String title = "";
    public String partcontent = "";
    public String imglist = "";
    public String viewcount = "0";
    public String commentcount = "0";
    public String supportcount = "0";
    public String createtime = "";

    /**
     * imglist 中的第一张图；没有图片时为 null。
     */
    public String getImg() {
        if (TextUtils.isEmpty(imglist)) {
            return null;
        }
        // Splits on commas and keeps the first piece, e.g. "a.jpg,b.jpg" gives "a.jpg".
        return imglist.split(",")[0];
    }

    /** 如 "12阅读  ·  3评论"，为 0 的项不显示 */
    public String buildViewInfo() {
        StringBuilder builder = new StringBuilder();
        if (StringUtil.string2Int(viewcount) != 0) {
            builder.append(viewcount).append("阅读");
        }
        if (StringUtil.string2Int(commentcount) != 0) {
            // The separator is added only when a view count was already written, so 0 views with 3
            // comments gives just "3评论".
            if (builder.length() != 0)
                builder.append("  ·  ");
            builder.append(commentcount).append("评论");
        }
        return builder.toString();
    }
}
