/*
 * Holds the picked text of one level and its position within that level; index -1 and a null title
 * mean nothing is picked.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

/**
 * 一级选择结果: 选中的文字和它在该级中的位置
 */
public class PickerResultItem {
    public String title;
    public int index = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only the title decides emptiness; the index is ignored.
     */
    public boolean isEmpty() {
        return title == null || title.length() == 0;
    }

    public void clear() {
        title = null;
        index = -1;
    }

    @Override
    public String toString() {
        // Returns null when nothing is picked.
        return title;
    }
}
