/*
 * Supplies a WheelView with its item count, item text, and the colour, size and padding used to
 * draw and size rows.
 */
package com.ixvevel.qqsd.view.citypickerview.widget.wheel.adapters;

/**
 * 滚轮的数据
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);

    /**
     * 文字颜色
     */
    int getTextColor();

    /**
     * 文字大小, 像素
     */
    int getTextSize();

    /**
     * 每项上下的留白, 像素
     */
    int getPadding();
}
