/*
 * One odds company's opening and live basketball odds, with string markers saying whether each
 * live value rose or fell.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

/**
 * 43008 一家公司的初盘(f*)与即时盘(e*)赔率。w/l/h 为升降标记："1" 升，"-1" 降
 */
public class BasketOddOject {
    public String id;//公司id
    public String name;//公司名
    public String fwin;
    public String fhandy;
    public String flost;
    public String ewin;
    public String ehandy;
    public String elost;
    public String w;
    public String l;
    public String h;
}
