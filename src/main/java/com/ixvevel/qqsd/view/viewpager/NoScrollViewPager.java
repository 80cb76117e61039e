/*
 * ViewPager whose finger paging can be switched off. Page changes by code still work and skip the
 * animation while paging is off.
 */
package com.ixvevel.qqsd.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手指滑动翻页的 ViewPager(关闭后仍可用 setCurrentItem 切换)
 */
public class NoScrollViewPager extends ViewPager {
    private boolean scrollAble = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    public void setScrollAbleFalse() {
        setScrollAble(false);
    }

    public boolean isScrollAble() {
        return scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, events are neither intercepted nor consumed, so they go to children and
        // parents.
        return scrollAble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollAble && super.onTouchEvent(ev);
    }

    /**
     * 不能滑动时切换页面不做滑动动画
     */
    @Override
    public void setCurrentItem(int item) {
        // Animates only when paging is allowed. setCurrentItem(int, boolean) is not overridden and
        // still takes an explicit choice.
        super.setCurrentItem(item, scrollAble);
    }
}
