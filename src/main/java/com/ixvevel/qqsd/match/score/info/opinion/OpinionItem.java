package com.ixvevel.qqsd.match.score.info.opinion;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;

import java.util.List;

/**
 * One opinion post row for ExpertAdapter and ViewPointAdapter.
 */
public class OpinionItem extends BasePostTypeItem {

    /** 标题 */
    public String title;
    /** 部分内容 */
    public String partcontent;
    /** 标签 */
    public List<String> tags;
    /** 创建时间 */
    public String createtime;
    /** 近十中几
     * 例：10串7 */
    public List<String> recentten;
    /** 命中率 */
    public String rate;
    /** 亮点 */
    public String remark;
    public String ratestr;
    /** 权重 */
    public String level;
    /** 方案数 */
    public String buynum;
    /** 赛事串关信息
     * 例： 英超 切尔西 VS 阿森纳 290 其珞河斯
     * 香港乙组联赛 科魔杰 VS 银标 黄球 286 受让下盘*/
    public String str;
    /** 赞 */
    public int supportcount;
    public int issupport;
    /** 串投 */
    public String threads;

    /**
     * Exposes the inherited type for profile launching.
     */
    public int getThreadType() {
        return type;
    }
    /**
     * Only the value 1 counts as supported.
     */
    public boolean isSupport() {
        return issupport==1;
    }
}
