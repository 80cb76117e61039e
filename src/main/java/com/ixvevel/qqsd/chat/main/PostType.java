package com.ixvevel.qqsd.chat.main;

/**
 * 帖子的类型
 */

public interface PostType {
    //默认的帖子类型
    int TYPE_NORMAL = 0;
    //辩论的帖子
    int TYPE_ARGUE = 1;
    //投票的帖子
    int TYPE_VOTE = 2;
    //视频帖子
    int TYPE_VIDEO = 3;
    //固定显示专家观点的帖子
    int TYPE_EXPERT_VIEWPOINT = 4;
    //普通专家观点
    int TYPE_VIEWPOINT = 5;
    //付费专家观点
    int TYPE_VIEWPOINT_FEE = 6;
    //主帖
    int TYPE_TOP1 = 7;
    //主帖+行星帖
    int TYPE_TOP2 = 8;
    //行星帖
    int TYPE_TOP0 = 9;
    //未知类型
    int TYPE_UNDEFINE = -1;
}
