/*
 * Plain ranking record; the five statistics are strings defaulting to "", so any numeric use has
 * to parse them.
 */
package com.ixvevel.qqsd.chat.home.topviewpoint;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

/**
 * 观点达人榜用户（40043）：前十次数、冠军次数、回报率、场次与胜率。
 */
public class TopViewPointItem extends BaseUInfoItem {
    public String abovetennum = "";
    public String firstnum = "";
    public String winmoneyper = "";
    public String betfixnum = "";
    public String winper = "";
}
