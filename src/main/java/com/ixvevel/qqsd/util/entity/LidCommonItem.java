/*
 * A league filter entry that adds league id, selection flag and pinyin initial to CommonItem. The
 * selection can be set directly, toggled, or derived from a list of ids.
 */
package com.ixvevel.qqsd.util.entity;

import java.util.List;

/**
 * 联赛筛选项: 在通用项上加联赛 id、是否选中和拼音首字母
 */
public class LidCommonItem extends CommonItem {
    /**
     * 联赛 id
     */
    public String lid;
    /**
     * 是否选中
     */
    public boolean isSelected;
    /**
     * 名称拼音首字母, 用于分组排序
     */
    public String sortLetters;

    public String getLid() {
        return lid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 切换选中状态
     */
    public void exchangeSelectedVar() {
        isSelected = !isSelected;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * 只选中 id 在列表中的联赛(五大联赛)
     */
    public void setFiveBigMatchSelected(List<String> lids) {
        // Example: with lids ["1","2"], a league whose lid is "2" becomes selected and any other
        // lid is cleared; a null list clears every entry.
        isSelected = lids != null && lids.contains(lid);
    }
}
