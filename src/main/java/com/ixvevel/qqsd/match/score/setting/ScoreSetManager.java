package com.ixvevel.qqsd.match.score.setting;

/**
 * 比分设置的默认值，id 与 SettingItem 的列表一致（公司 Bet365=3，足球 亚盘=1，篮球 让分胜负=1）。
 * 使用时先 clone，不要改这里的对象。
 */
public class ScoreSetManager {

    public static final ScoreSetItem DEFAULT_COMPYANY_SET = new ScoreSetItem("Bet365", 3);

    public static final ScoreSetItem DEFAULT_FBALL_DATA_SET = new ScoreSetItem("亚盘", 1);

    public static final ScoreSetItem DEFAULT_BBALL_DATA_SET = new ScoreSetItem("让分胜负", 1);
}
