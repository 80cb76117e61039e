/*
 * A SwipeRefreshLayout tinted with theme_color whose pull gesture starts off; until
 * setRefreshEnable(true) is called it never intercepts touch events, so children receive them and
 * no pull-to-refresh begins.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvevel.qqsd.R;

public class SwipeRefreshLayoutCopy extends SwipeRefreshLayout {


    public SwipeRefreshLayoutCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.theme_color);
    }

    //默认不可下拉
    boolean isRefreshEnable = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setRefreshEnable(boolean enable) {
        isRefreshEnable = enable;
    }
}
