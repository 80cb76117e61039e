package com.ixvevel.qqsd.view.easyview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

/**
 * 圆角分段选择按钮: 点击一段即选中它并回调其序号
 */
public class ShapeCornerSelectView extends LinearLayout {
    private int mCurrentIndex = 0;
    private IComCallBacks<Integer> mCallBacks;
    private int colorSelected = Color.parseColor("#DD4A4A");
    private final float radius;
    private final int borderWidth;

    public ShapeCornerSelectView(Context context) {
        this(context, null);
    }

    public ShapeCornerSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        borderWidth = Math.max(1, (int) density);
    }

    public void initButtons(String[] titles, IComCallBacks<Integer> callBacks) {
        mCallBacks = callBacks;
        removeAllViews();
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndex(index);
                    if (mCallBacks != null) {
                        mCallBacks.call(index);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentIndex >= titles.length) {
            mCurrentIndex = 0;
        }
        updateUI();
    }

    /**
     * 只改变选中显示, 不回调
     */
    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        updateUI();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setColorSelected(int color) {
        colorSelected = color;
        updateUI();
    }

    private void updateUI() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == mCurrentIndex;
            GradientDrawable bg = new GradientDrawable();
            float l = i == 0 ? radius : 0, r = i == count - 1 ? radius : 0;
            bg.setCornerRadii(new float[]{l, l, r, r, r, r, l, l});
            bg.setColor(selected ? colorSelected : Color.TRANSPARENT);
            bg.setStroke(borderWidth, colorSelected);
            tv.setBackground(bg);
            tv.setTextColor(selected ? Color.WHITE : colorSelected);
            tv.setSelected(selected);
        }
    }
}
