/*
 * Public fields: will and score default to 0, and suggest to an empty string.
 */
package com.ixvevel.qqsd.bye.live;

/**
 * 已提交的直播评价（60516）：是否愿意再参加（will 为选项序号）、评分（从 1 起）与建议。
 */
public class AppraiseObject {
    public int will;
    public int score;
    public String suggest = "";
}
