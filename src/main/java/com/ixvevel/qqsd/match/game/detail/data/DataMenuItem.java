package com.ixvevel.qqsd.match.game.detail.data;

/**
 * 71016 数据页的局数菜单中的一项
 */
public class DataMenuItem {
    public String name;//如 "第1局"
    public String key;//局标识，请求 71017 时作为 inning
    public String ing;//"1" 为进行中
}
