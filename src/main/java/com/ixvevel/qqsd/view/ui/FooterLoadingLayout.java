/*
 * Footer row for load-more: a small progress circle and a hint text. Each state change from the
 * base class swaps the text and the circle's visibility.
 */
package com.ixvevel.qqsd.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载更多提示
 */
public class FooterLoadingLayout extends LoadingLayout {
    private final TextView mHintView;
    private final ProgressBar mProgressBar;
    private final int mContentSize;
    private CharSequence mNoMoreText = "没有更多了";

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50dp is both the row height and the size reported by getContentSize.
        mContentSize = dp(50);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(dp(18), dp(18)));
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(13);
        mHintView.setPadding(dp(8), 0, 0, 0);
        content.addView(mHintView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentSize));
        // The base state starts at NONE, and only a change dispatches, so this call runs onReset
        // to set the first text and hide the circle.
        setState(State.RESET);
    }

    public void setNoMoreDataText(CharSequence text) {
        mNoMoreText = text;
        // Setting the same state again would not dispatch, so the shown text is refreshed
        // directly.
        if (getState() == State.NO_MORE_DATA) {
            onNoMoreData();
        }
    }

    public CharSequence getHintText() {
        return mHintView.getText();
    }

    @Override
    public int getContentSize() {
        return mContentSize;
    }

    @Override
    protected void onReset() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("上拉加载更多");
    }

    @Override
    protected void onRefreshing() {
        // PullToRefreshBase marks load-more with REFRESHING, so it shows the same spinner and text
        // as LOADING.
        onLoading();
    }

    @Override
    protected void onLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText("正在加载...");
    }

    @Override
    protected void onNoMoreData() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText(mNoMoreText);
    }
}
