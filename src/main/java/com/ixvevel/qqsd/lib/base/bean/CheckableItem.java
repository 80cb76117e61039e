package com.ixvevel.qqsd.lib.base.bean;

import java.io.Serializable;

/**
 * 可勾选的条目
 */
public class CheckableItem implements Serializable {
    public String title;
    public boolean isChecked;

    public CheckableItem() {
    }

    public CheckableItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void toggle() {
        isChecked = !isChecked;
    }
}
