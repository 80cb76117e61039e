/*
 * Base popup that, during construction, inflates setLayoutID into rootView and sets it as content
 * at full width and wrapped height on a transparent background. It also makes the window focusable
 * and dismissible by an outside touch, and sends clicks on every id from setClickIDs to onClick.
 * Both hooks run inside this constructor, before subclass fields are initialised.
 */
package com.ixvevel.qqsd.lib.base.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗基类：构造时加载 setLayoutID() 布局、绑定 setClickIDs() 的点击；
 * 宽度铺满、高度自适应，点外部关闭。
 */
public abstract class IBasePopupWindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View rootView;

    public IBasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // Inflating with a null parent drops the root layout's width and height attributes, so the
        // sizes set below apply instead.
        rootView = LayoutInflater.from(context).inflate(setLayoutID(), null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        int[] ids = setClickIDs();
        if (ids != null) {
            for (int id : ids) {
                rootView.findViewById(id).setOnClickListener(this);
            }
        }
    }

    public abstract int setLayoutID();

    public int[] setClickIDs() {
        return null;
    }

    public final <T extends View> T findViewByID(int resId) {
        return (T) rootView.findViewById(resId);
    }

    @Override
    public void onClick(View v) {
    }
}
