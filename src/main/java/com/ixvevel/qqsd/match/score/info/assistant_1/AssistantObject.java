/*
 * Holds the same-odds history as four blocks of one Data shape, so one display path can show each.
 * count is an int, while the other figures stay strings.
 */
package com.ixvevel.qqsd.match.score.info.assistant_1;

/**
 * 40035 赛事助手：胜平负、亚盘、大小球、角球 四类相同盘口历史统计
 */
public class AssistantObject {
    public Data spf;
    public Data yazhi;
    public Data daxiao;
    public Data corner;

    public static class Data {
        /**
         * 0 胜平负 1 亚盘 2 大小球 3 角球，本地按顺序赋值
         */
        public int type;
        /**
         * 本地拼接的 "胜 平 负" 文字
         */
        public String lable;
        public int count;
        public String win;
        public String draw;
        public String lost;
        public String winrate;
        public String drawrate;
        public String lostrate;
        /**
         * 角球盘口
         */
        public String mount;
    }
}
