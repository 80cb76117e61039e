/*
 * Base dialog that, during construction, removes the title bar, sets the layout from setLayoutID
 * unless it is 0, makes the window background transparent, applies the setWindowAnimation style
 * when it is non-zero, and sends clicks on every id from setClickIDs to onClick. These hooks run
 * inside the superclass constructor, before subclass fields are initialised, so overrides can rely
 * only on constants.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：构造时加载 setLayoutID() 布局、绑定 setClickIDs() 的点击、设置窗口动画。
 * 显示与否由子类决定。
 */
public abstract class IBaseDialog extends Dialog implements View.OnClickListener {
    protected Context mContext;

    public IBaseDialog(Context context) {
        this(context, 0);
    }

    public IBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // This has to come before setContentView, because the platform rejects a window feature
        // request after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 0 表示子类自己用代码创建内容 View
        if (setLayoutID() != 0) {
            setContentView(setLayoutID());
        }
        Window window = getWindow();
        // A transparent background lets the layout's own shape show without the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        int animation = setWindowAnimation();
        if (animation != 0) {
            window.setWindowAnimations(animation);
        }
        int[] ids = setClickIDs();
        if (ids != null) {
            for (int id : ids) {
                // Each id must exist in the layout; otherwise findViewById returns null and this
                // call throws a NullPointerException.
                findViewById(id).setOnClickListener(this);
            }
        }
    }

    public abstract int setLayoutID();

    public int[] setClickIDs() {
        return null;
    }

    /**
     * @return 窗口动画 style，0 为默认
     */
    protected int setWindowAnimation() {
        return 0;
    }

    /**
     * The generic cast saves callers an explicit cast, and a wrong target type fails with
     * ClassCastException at the call site.
     */
    public final <T extends View> T findViewByID(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * 窗口宽度铺满屏幕
     */
    public void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Removing the decor padding lets the content reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
    }
}
