/*
 * Pull-down header: a drawn arrow that turns with the pull, a progress circle while refreshing,
 * and a hint text. The row has a fixed height pinned to the bottom, so as PullToRefreshBase grows
 * the header from 0, the row shows from its bottom edge upward.
 */
package com.ixvevel.qqsd.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新头部: 箭头随拉动旋转, 刷新时显示进度圈, 下方一行提示文字
 */
public class RotateLoadingLayout extends LoadingLayout {
    protected TextView mHintTextView;
    protected View mArrowView;
    protected ProgressBar mProgressBar;
    private final int mContentSize;

    public RotateLoadingLayout(Context context) {
        this(context, null);
    }

    public RotateLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp is the row height and the pull distance needed before release starts a refresh.
        mContentSize = dp(60);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mArrowView = new ArrowView(context);
        content.addView(mArrowView, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        // The arrow and circle share one 20dp slot. Only one is visible at a time.
        content.addView(mProgressBar, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mHintTextView = new TextView(context);
        mHintTextView.setTextColor(Color.parseColor("#999999"));
        mHintTextView.setTextSize(13);
        mHintTextView.setPadding(dp(8), 0, 0, 0);
        content.addView(mHintTextView);
        // Fixed height with bottom gravity keeps the row at the header's bottom while the header
        // is shorter than it.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentSize, Gravity.BOTTOM));
        setState(State.RESET);
    }

    @Override
    public int getContentSize() {
        return mContentSize;
    }

    @Override
    public void onPull(float scale) {
        // Example: scale 0.5 turns the arrow 90 degrees. Scales of 1 or more hold it at 180,
        // pointing up.
        mArrowView.setRotation(Math.min(1f, scale) * 180f);
    }

    @Override
    protected void onReset() {
        // Restores the arrow after a refresh hid it and after a pull turned it.
        mArrowView.setRotation(0);
        mArrowView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText("下拉刷新");
    }

    @Override
    protected void onPullToRefresh() {
        // Only the text changes. Rotation comes from onPull.
        mHintTextView.setText("下拉刷新");
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintTextView.setText("松开立即刷新");
    }

    @Override
    protected void onRefreshing() {
        mArrowView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mHintTextView.setText("正在刷新...");
    }

    /**
     * 向下的箭头
     */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArrowView(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#999999"));
            // 2dp stroke.
            paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            // A shaft from 10% to 90% of the height, with two strokes from its bottom up to 60%
            // height at 20% and 80% width, points the arrow down.
            canvas.drawLine(w / 2, h * 0.1f, w / 2, h * 0.9f, paint);
            canvas.drawLine(w / 2, h * 0.9f, w * 0.2f, h * 0.6f, paint);
            canvas.drawLine(w / 2, h * 0.9f, w * 0.8f, h * 0.6f, paint);
        }
    }
}
