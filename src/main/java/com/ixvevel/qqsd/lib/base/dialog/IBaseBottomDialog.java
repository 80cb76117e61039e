/*
 * Base for dialogs that sit at the bottom edge, span the full screen width and slide in with the
 * platform's input-method window animation.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * 从屏幕底部弹出、宽度铺满的对话框
 */
public abstract class IBaseBottomDialog extends IBaseDialog {

    public IBaseBottomDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        setFullScreen();
    }

    @Override
    protected int setWindowAnimation() {
        return android.R.style.Animation_InputMethod;
    }
}
