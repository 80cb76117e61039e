/*
 * Replaces the hint texts of the base rotating pull loading header for the pull, release and
 * refreshing states. It also passes every state change on to an optional callback, which is a
 * public field that can also be set through its setter.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.view.ui.ILoadingLayout;
import com.ixvevel.qqsd.view.ui.RotateLoadingLayout;

public class RotateLoadingLayout2 extends RotateLoadingLayout {

    private static final String TAG = "RotateLoadingLayout2";


    public RotateLoadingLayout2(Context context) {
        super(context);
    }

    public RotateLoadingLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintTextView.setText("松开立即加载");
    }

    @Override
    protected void onPullToRefresh() {
        mHintTextView.setText("下拉加载上一页");
    }

    @Override
    protected void onRefreshing() {
        super.onRefreshing();
        mHintTextView.setText("正在加载上一页数据...");
    }

    public IComCallBacks<ILoadingLayout.State> onPullStateChangeCallback;

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // The base class handles the change first, and only then is the new state handed to the
        // callback.
        super.onStateChanged(curState, oldState);

        // A null callback means no listener, so the base class alone handles the change.
        if (null != this.onPullStateChangeCallback) {
            this.onPullStateChangeCallback.call(curState);
        }
    }

    public void setOnPullStateChangeCallback(IComCallBacks<ILoadingLayout.State> onPullStateChangeCallback) {
        this.onPullStateChangeCallback = onPullStateChangeCallback;
    }
}
