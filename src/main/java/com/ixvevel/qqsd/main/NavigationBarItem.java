/*
 * Holds one bottom-bar entry: a numeric id used to look the entry up, its label, a red-dot flag
 * and an untyped tag whose meaning depends on whether the item is marked clickable.
 */
package com.ixvevel.qqsd.main;

/**
 * 底部导航条的一项。tag 是该页的 Fragment；可点击项（isClick）的 tag 是跳转用的 BaseAppGoItem。
 */
public class NavigationBarItem {
    public int itemId;
    public String title;
    public boolean isShowRedPoint;
    private Object tag;
    private boolean isClick;

    public NavigationBarItem(int itemId, String title, Object tag) {
        this.itemId = itemId;
        this.title = title;
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isClick() {
        return isClick;
    }

    /**
     * Returns this so the flag can be set inline while the item is being built.
     */
    public NavigationBarItem setClick(boolean click) {
        isClick = click;
        return this;
    }
}
