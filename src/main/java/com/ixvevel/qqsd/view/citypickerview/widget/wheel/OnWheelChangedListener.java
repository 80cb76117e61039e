/*
 * Callback fired with the previous and the new selected index whenever a wheel's selection
 * changes.
 */
package com.ixvevel.qqsd.view.citypickerview.widget.wheel;

/**
 * 滚轮选中项改变
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
