/*
 * Sets a single compound drawable on one of the four sides of a TextView and clears the other
 * sides.
 */
package com.ixvevel.qqsd.lib.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * TextView 图标
 */
public class TextViewUtils {

    /**
     * 给 TextView 设置一个图标，其余方向清空
     *
     * @param position 0 左，1 上，2 右，3 下，其他值（如 4）清除全部图标
     */
    public static void setDrawable(TextView textView, int resId, int position) {
        Drawable drawable = null;
        if (position >= 0 && position <= 3) {
            drawable = textView.getResources().getDrawable(resId);
            // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic size
            // is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // With position 2 only the right slot gets the drawable; out-of-range positions never load
        // resId and clear all four slots.
        textView.setCompoundDrawables(position == 0 ? drawable : null,
                position == 1 ? drawable : null,
                position == 2 ? drawable : null,
                position == 3 ? drawable : null);
    }
}
