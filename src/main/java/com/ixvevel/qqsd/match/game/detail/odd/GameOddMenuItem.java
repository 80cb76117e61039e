/*
 * Plain holder for one menu entry on the odds page: an id and its name.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

/**
 * 71010 指数页的一个菜单（赔率公司/玩法分类）
 */
public class GameOddMenuItem {
    public String cid;
    public String name;
}
