/*
 * Serves an array to WheelView, supplying each element's text plus the colour, size and padding
 * used for every row.
 */
package com.ixvevel.qqsd.view.citypickerview.widget.wheel.adapters;

import android.content.Context;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private int textColor = 0xFF585858;
    private int textSize;
    private int padding;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
        // scaledDensity follows the user's font scale, giving 18 sp text and 8 sp padding; at a
        // scale of 2 that is 36 px and 16 px.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textSize = (int) (18 * density);
        padding = (int) (8 * density);
    }

    @Override
    public int getItemsCount() {
        // A null array behaves as an empty one.
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items[index];
            // Out-of-range indices give null, which WheelView skips; CharSequence elements are
            // returned as they are, and others go through String.valueOf.
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    public T getItem(int index) {
        // There is no bounds check here: an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return items[index];
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    /**
     * WheelView reads these values on each measure and draw, so changes show on its next layout or
     * redraw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
