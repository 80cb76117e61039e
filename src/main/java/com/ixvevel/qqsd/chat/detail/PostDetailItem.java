/*
 * Reply record on top of the shared user base; the like state is a string flag read by isSupport,
 * and the nested replies list starts empty.
 */
package com.ixvevel.qqsd.chat.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.chat.info.CommentcacheObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情里的一条回复（一层楼），commentcache 为已加载的楼中楼回复。
 */
public class PostDetailItem extends BaseUInfoItem {

    public int postid;
    public String floor = "";
    public String level = "";
    public String createtime = "";
    public String content = "";
    public String imglist = "";
    public int supportcount;
    public int replycount;
    /** 1 已赞 */
    public String issupport = "0";
    public List<CommentcacheObject> commentcache = new ArrayList<>();
    /** 本地：刚点赞，下次绑定时播放一次动画 */
    @JSONField(serialize = false, deserialize = false)
    public boolean isSupportAnim;

    public boolean isSupport() {
        return "1".equals(issupport);
    }
}
