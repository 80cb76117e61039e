package com.ixvevel.qqsd.view.easyview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 圆角背景的文字标签.
 * 选中(默认)时用 colorBg 填充; 未选中时只画 colorBg 颜色的边框; 设置了 colorBorder 时总是画该颜色的边框.
 */
public class ShapeCornerBgView extends AppCompatTextView {
    private int colorBg = Color.parseColor("#DD4A4A");
    private int colorBorder = 0;
    private boolean checked = true;
    private final float radius;
    private final int borderWidth;

    public ShapeCornerBgView(Context context) {
        this(context, null);
    }

    public ShapeCornerBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        borderWidth = Math.max(1, (int) (density / 2));
        if (getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.CENTER);
        }
        updateBg();
    }

    public void setColorBg(int color) {
        this.colorBg = color;
        this.colorBorder = 0;
        updateBg();
    }

    public int getColorBg() {
        return colorBg;
    }

    public void setColorBorder(int color) {
        this.colorBorder = color;
        updateBg();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateBg();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 切换选中状态
     *
     * @return 切换后的状态
     */
    public boolean exchangeChecked() {
        setChecked(!checked);
        return checked;
    }

    private void updateBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        if (colorBorder != 0) {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(borderWidth, colorBorder);
        } else if (checked) {
            drawable.setColor(colorBg);
        } else {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(borderWidth, colorBg);
        }
        setBackground(drawable);
    }
}
