/*
 * Builds a small dropdown menu in code: a rounded white box with a thin grey border holding one
 * 40dp row per string. setDatas rebuilds the rows and tags each with its array index. A tap
 * dismisses the window first and then passes that index to the callback. The window wraps its
 * content, takes focus and closes on an outside touch, and the caller positions it.
 */
package com.ixvevel.qqsd.lib.base.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

/**
 * 气泡样式的下拉菜单，showAsDropDown 到锚点下方；点选项先关闭再回调下标
 */
public class BubbleMenuPopWindow extends PopupWindow implements View.OnClickListener {
    private final Context mContext;
    private final LinearLayout llItems;
    private IComCallBacks<Integer> comCallBacks;

    public static BubbleMenuPopWindow create(Context context) {
        return new BubbleMenuPopWindow(context);
    }

    public BubbleMenuPopWindow(Context context) {
        super(context);
        mContext = context;
        llItems = new LinearLayout(context);
        llItems.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        // The stroke width is 1 raw pixel, not dp.
        bg.setStroke(1, 0xffe5e5e5);
        llItems.setBackground(bg);
        setContentView(llItems);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, even a transparent one, is what lets an outside touch dismiss the
        // window on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }

    public BubbleMenuPopWindow setDatas(String[] datas) {
        // Clearing first lets the menu be reused with a new list.
        llItems.removeAllViews();
        for (int i = 0; i < datas.length; i++) {
            TextView item = new TextView(mContext);
            item.setText(datas[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(0xff333333);
            item.setPadding(dp(16), 0, dp(16), 0);
            item.setTag(i);
            item.setOnClickListener(this);
            // Rows match the width of the box, which itself wraps its content, so the widest label
            // plus 16dp of padding on each side sets the menu width.
            llItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));
        }
        return this;
    }

    public BubbleMenuPopWindow setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the window is already closed by the time the callback runs.
        dismiss();
        if (comCallBacks != null) {
            comCallBacks.call((Integer) v.getTag());
        }
    }
}
