/*
 * Plain serializable holder for a selectable entry. It holds a display title, a checked flag that
 * toggle flips, and a free-form tag string carried alongside.
 */
package com.ixvevel.qqsd.lib.base.bean;

import java.io.Serializable;

/**
 * 可勾选的条目
 */
public class CheckableItem implements Serializable {
    /**
     * The public fields and the getters expose the same state, so either path reads or changes it.
     */
    public String title;
    public boolean isChecked;
    /**
     * 附带的标识（如公司 id）
     */
    public String objTag;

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

    public String getObjTag() {
        return objTag;
    }

    public void setObjTag(String objTag) {
        this.objTag = objTag;
    }

    public void toggle() {
        isChecked = !isChecked;
    }
}
