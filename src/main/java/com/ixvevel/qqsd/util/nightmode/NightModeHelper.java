/*
 * Dims a window by laying one full-size overlay view, filled with NIGHT_COLOR, over the window's
 * decor view, and removes it again to turn dimming off. The overlay is created once and reused.
 * Whether it is attached is the only record of the current mode, and isNightMode reads exactly
 * that.
 */
package com.ixvevel.qqsd.util.nightmode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 夜间模式: 在窗口最上层盖一层半透明黑色, 不拦截触摸
 */
public class NightModeHelper {
    private static final int NIGHT_COLOR = 0x80000000;
    private final Context mContext;
    private final Window mWindow;
    private View mNightView;

    public NightModeHelper(Context context, Window window) {
        this.mContext = context;
        this.mWindow = window;
    }

    public void setNightMode(boolean nightMode) {
        ViewGroup decor = (ViewGroup) mWindow.getDecorView();
        if (nightMode) {
            // Created lazily on first use; it is neither clickable nor focusable, so touches and
            // focus reach the views underneath.
            if (mNightView == null) {
                mNightView = new View(mContext);
                mNightView.setBackgroundColor(NIGHT_COLOR);
                mNightView.setClickable(false);
                mNightView.setFocusable(false);
            }
            // The parent check stops repeated calls from adding the overlay twice; added last, it
            // draws above every other decor child.
            if (mNightView.getParent() == null) {
                decor.addView(mNightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (mNightView != null && mNightView.getParent() != null) {
            decor.removeView(mNightView);
        }
    }

    public boolean isNightMode() {
        return mNightView != null && mNightView.getParent() != null;
    }
}
