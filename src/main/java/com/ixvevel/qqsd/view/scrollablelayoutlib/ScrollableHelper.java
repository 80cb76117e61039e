/*
 * Answers scroll questions about whatever view the current container reports, so a host layout can
 * ask whether the inner content is at its top and hand a fling to it. The container is replaced
 * with setCurrentScrollableContainer. Each call asks the container for its view again, so the
 * answer follows whatever view it returns at that moment.
 */
package com.ixvevel.qqsd.view.scrollablelayoutlib;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

/**
 * 找到当前页面中可滚动的 View, 判断它是否已滚到顶部
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    /**
     * Null means there is no scrollable content: isTop then reports true and smoothScrollBy does
     * nothing.
     */
    private ScrollableContainer mCurrentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.mCurrentContainer = container;
    }

    private View getScrollableView() {
        return mCurrentContainer == null ? null : mCurrentContainer.getScrollableView();
    }

    /**
     * 没有可滚动 View 时视为在顶部
     */
    public boolean isTop() {
        View view = getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            // An empty list counts as being at the top.
            if (list.getChildCount() == 0) {
                return true;
            }
            // At the top when the first item is showing and has not moved above the top padding.
            // With padding 10, a first child at top 10 counts, but one at top 4 does not.
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        if (view instanceof ScrollView || view instanceof WebView) {
            // A scroll offset of 0 or less counts as the top.
            return view.getScrollY() <= 0;
        }
        if (view instanceof RecyclerView) {
            // canScrollVertically(-1) is false once the view cannot scroll any further up.
            return !view.canScrollVertically(-1);
        }
        return !view.canScrollVertically(-1);
    }

    /**
     * 把惯性速度交给可滚动 View
     */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View view = getScrollableView();
        // Lists scroll by the given distance over the duration; ScrollView and RecyclerView take
        // the velocity instead, and any other view ignores the call.
        if (view instanceof AbsListView) {
            ((AbsListView) view).smoothScrollBy(distance, duration);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        }
    }
}
