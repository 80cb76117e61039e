/*
 * Option with display text and integer id. clone returns an independent copy with the same values.
 */
package com.ixvevel.qqsd.match.score.setting;

/**
 * 比分设置中的一个选项（公司或盘口类型）：显示文字 + id
 */
public class ScoreSetItem implements Cloneable {

    private String text;
    private int id;

    public ScoreSetItem() {
    }

    public ScoreSetItem(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public ScoreSetItem clone() {
        // Builds a new object rather than calling super.clone, so no CloneNotSupportedException
        // needs handling.
        return new ScoreSetItem(text, id);
    }

    @Override
    public String toString() {
        return "ScoreSetItem{" + "text='" + text + '\'' + ", id=" + id + '}';
    }
}
