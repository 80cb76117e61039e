/*
 * Base for header and footer rows. It keeps the current and previous state and turns each real
 * change into one onXxx hook, with empty defaults that subclasses override.
 */
package com.ixvevel.qqsd.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 头部/底部加载布局的基类: 状态变化时调用对应的 onXxx 方法
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /**
     * Starting at NONE means the first setState of any other state dispatches.
     */
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setState(State state) {
        // Repeating the current state is ignored, so callers may set it on every touch move.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            // mPreState is updated before the hook runs, so getPreState inside a hook already
            // returns the old state.
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    public State getPreState() {
        return mPreState;
    }

    @Override
    public void onPull(float scale) {
    }

    protected void onStateChanged(State curState, State oldState) {
        // NONE has no hook and falls to default.
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case LOADING:
                onLoading();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onLoading() {
    }

    protected void onNoMoreData() {
    }

    protected int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel. Example: density 1.5, dp(50) gives 75.5, stored
        // as 75.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
