/*
 * Wraps a single ScrollView in a tip frame and swaps in one page body at a time, either inflated
 * from a layout id or given as a view.
 */
package com.ixvevel.qqsd.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.ixvevel.qqsd.view.TipsFrameLayout;

/**
 * 带 加载中/空/出错 提示的 ScrollView 容器; 页面内容由 addScorllViewBody 放入
 */
public class MyTipsScrollView extends TipsFrameLayout<ScrollView> {
    private final ScrollView mScrollView;

    public MyTipsScrollView(Context context) {
        this(context, null);
    }

    public MyTipsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, new ScrollView(context));
        mScrollView = getContentView();
        // A body shorter than the screen is stretched to the viewport height.
        mScrollView.setFillViewport(true);
    }

    public View addScorllViewBody(int layoutId) {
        // Inflating against mScrollView without attaching gives the body ScrollView layout params.
        View body = LayoutInflater.from(getContext()).inflate(layoutId, mScrollView, false);
        addScorllViewBody(body);
        return body;
    }

    public void addScorllViewBody(View body) {
        // A view that still has a parent cannot be added again, so it is detached first.
        if (body.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) body.getParent()).removeView(body);
        }
        // ScrollView holds only one child, so any earlier body is dropped.
        mScrollView.removeAllViews();
        mScrollView.addView(body);
    }
}
