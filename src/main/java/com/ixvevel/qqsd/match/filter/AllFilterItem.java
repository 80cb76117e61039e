/*
 * Holds one row of the all-leagues list: a letter title that is null or empty on continuation
 * rows, plus up to three league items filled from slot 0 upward. The bulk setters stop at the
 * first empty slot, since slots are filled in order.
 */
package com.ixvevel.qqsd.match.filter;

import android.text.TextUtils;

import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

/**
 * 用于全部颜控的item实体类
 */
public class AllFilterItem{
    public String title;
    public LidCommonItem[] items;

    public AllFilterItem() {
        items = new LidCommonItem[3];
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTitleEmpty() {
        return TextUtils.isEmpty(title);
    }

    public LidCommonItem getItemAtIndex(int index) {
        return items[index];
    }
    public void setSelected(boolean selected) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].setSelected(selected);
            } else {
                break;
            }
        }
    }

    public void setFiveBigMatchSelected(List<String> listFId) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].setFiveBigMatchSelected(listFId);
            } else {
                break;
            }
        }
    }
}
