/*
 * Wheel-picker entry with display text, display mode and an optional value to submit.
 */
package com.ixvevel.qqsd.model;

/**
 * 滚轮选择列表中的一项: content 为显示文字, mode 为显示样式(1 中间选中, 2 相邻, 3 边缘),
 * value 为提交给服务器的值(可为空)
 */
public class City {
    private String content;
    private int mode;
    public String value;

    public City(String content, int mode) {
        // value is null when only the text is needed.
        this(content, mode, null);
    }

    public City(String content, int mode, String value) {
        this.content = content;
        this.mode = mode;
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
