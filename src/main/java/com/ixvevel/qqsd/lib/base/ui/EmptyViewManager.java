/*
 * Wraps a content view in a FrameLayout and lays loading, empty and error views over it, with one
 * or none of them visible at a time. The constructor builds the frame at once, but the three
 * overlays are inflated and added only on the first show call. So layout ids and the retry
 * listener must be set before that call, while messages and gravity can still change later. Each
 * show method records the state, then changeEmptyType inflates if needed, re-applies any set
 * messages and toggles visibility; the content view stays visible underneath.
 */
package com.ixvevel.qqsd.lib.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.ViewUtils;

public class EmptyViewManager implements IEmptyState {
    public static final int TYPE_EMPTY = 0x0001;
    public static final int TYPE_LOADING = 0x0002;
    public static final int TYPE_ERROR = 0x0003;
    public static final int TYPE_NONE = 0x0004;
    private Context mContext;
    private View mInnerView;
    private int gravity = Gravity.CENTER;
    private boolean isCenterInParent = true;
    private FrameLayout mRootView;
    private View vgEmpty;
    private View vgError;
    private View vgLoading;
    /**
     * Starts as loading, but nothing is shown until a show method runs.
     */
    private int mEmptyType = TYPE_LOADING;
    private int mEmptyLayoutId = R.layout.view_empty;
    private int mLoadingLayoutId = R.layout.view_loading;
    private int mErrorLayoutId = R.layout.view_error;
    private String mErrorMessage = null;
    private String mEmptyMessage = null;
    private String mLoadingMessage = null;

    /**
     * Each state's message TextView id defaults to tv_message in its layout; the two-argument
     * setters point that state at a different view id.
     */
    private int mErrorMessageViewId=R.id.tv_message;
    private int mEmptyMessageViewId=R.id.tv_message;
    private int mLoadingMessageViewId=R.id.tv_message;
    private View.OnClickListener mRetryClickListener;
    public EmptyViewManager(Context context, View innerView) {
        this.mContext = context;
        this.mInnerView = innerView;
        initManager();
    }

    public boolean isCenterInParent() {
        return isCenterInParent;
    }

    /**
     * Set once by initViews, after which the overlays exist and can be repositioned.
     */
    private boolean isAdded=false;

    public void setCenterInParent(boolean centerInParent) {
        if (centerInParent != isCenterInParent) {
            // CENTER puts overlays in the middle of the frame; CENTER_HORIZONTAL leaves them at
            // the top, centered across.
            gravity = centerInParent ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
            this.isCenterInParent = centerInParent;
            updateLocation();
        }
    }

    private void updateLocation() {
        // Before the overlays exist, the new gravity is picked up when initViews builds their
        // layout params.
        if (!isAdded) {
            return;
        }
        updateViewLayoutParams(vgLoading);
        updateViewLayoutParams(vgEmpty);
        updateViewLayoutParams(vgError);
    }

    private void updateViewLayoutParams(View view) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
        view.setLayoutParams(layoutParams);
    }

    public FrameLayout getRootView() {
        return mRootView;
    }

    private void initManager() {
        mRootView = new FrameLayout(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The inner view is the first child, so overlays added later draw above it.
        mRootView.addView(mInnerView, layoutParams);
    }


    /**
     * Read only inside initViews, so set it before the first show call; the error and empty views
     * receive it, the loading view does not.
     */
    public EmptyViewManager setRetryClickListener(View.OnClickListener clickListener) {
        mRetryClickListener = clickListener;
        return this;
    }

    public EmptyViewManager setErrorMessage(String message, int id) {
        this.mErrorMessage = message;
        this.mErrorMessageViewId=id;
        return this;
    }
    public EmptyViewManager setLoadingMessage(String message, int id) {
        this.mLoadingMessage = message;
        this.mLoadingMessageViewId=id;
        return this;
    }
    public EmptyViewManager setEmptyMessage(String message, int id) {
        this.mEmptyMessage = message;
        this.mEmptyMessageViewId=id;
        return this;
    }

    public EmptyViewManager setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
        return this;
    }

    public EmptyViewManager setEmptyMessage(String emptyMessage) {
        this.mEmptyMessage = emptyMessage;
        return this;
    }

    public EmptyViewManager setLoadingMessage(String loadingMessage) {
        this.mLoadingMessage = loadingMessage;
        return this;
    }


    /**
     * Layout ids are read once, in initViews; changing them after the first show has no effect.
     */
    public EmptyViewManager setEmptyLayoutId(int emptyLayoutId) {
        this.mEmptyLayoutId = emptyLayoutId;
        return this;
    }

    public EmptyViewManager setLoadingLayoutId(int loadingLayoutId) {
        this.mLoadingLayoutId = loadingLayoutId;
        return this;
    }

    public EmptyViewManager setErrorLayoutId(int errorLayoutId) {
        this.mErrorLayoutId = errorLayoutId;
        return this;
    }

    private void initViews() {
        // This guard keeps the three overlays from being inflated and added a second time.
        if (isAdded){
            return;
        }
        isAdded=true;
        if (vgLoading == null) {
            vgLoading = ViewUtils.getInflateView(mRootView, mLoadingLayoutId);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = gravity;
            mRootView.addView(vgLoading, layoutParams);
        }
        if (vgError == null) {
            vgError = ViewUtils.getInflateView(mRootView, mErrorLayoutId);
            vgError.setOnClickListener(mRetryClickListener);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = gravity;
            mRootView.addView(vgError, layoutParams);
        }
        if (vgEmpty == null) {
            vgEmpty = ViewUtils.getInflateView(mRootView, mEmptyLayoutId);
            vgEmpty.setOnClickListener(mRetryClickListener);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = gravity;
            mRootView.addView(vgEmpty, layoutParams);
        }
    }


    private void changeEmptyType() {
        initViews();
        refreshMessages();
        switch (mEmptyType) {
            case TYPE_EMPTY:
                vgEmpty.setVisibility(View.VISIBLE);
                vgError.setVisibility(View.GONE);
                vgLoading.setVisibility(View.GONE);
                break;
            case TYPE_LOADING:
                vgEmpty.setVisibility(View.GONE);
                vgError.setVisibility(View.GONE);
                vgLoading.setVisibility(View.VISIBLE);
                break;
            case TYPE_ERROR:
                vgEmpty.setVisibility(View.GONE);
                vgError.setVisibility(View.VISIBLE);
                vgLoading.setVisibility(View.GONE);
                break;
            // TYPE_NONE hides every overlay, leaving only the inner view visible.
            case TYPE_NONE:
                vgEmpty.setVisibility(View.GONE);
                vgError.setVisibility(View.GONE);
                vgLoading.setVisibility(View.GONE);
                break;
        }
    }

    private void refreshMessages() {
        // A null message keeps the layout's own text; set messages are re-applied on every show,
        // so a message set later appears on the next show call.
        if (mEmptyMessage!=null) {
            TextView empty = (TextView) vgEmpty.findViewById(mEmptyMessageViewId);
            empty.setText(mEmptyMessage);
        }
        if (mLoadingMessage!=null) {
            TextView loading = (TextView) vgLoading.findViewById(mLoadingMessageViewId);
            loading.setText(mLoadingMessage);
        }
        if (mErrorMessage!=null) {
            TextView error = (TextView) vgError.findViewById(mErrorMessageViewId);
            error.setText(mErrorMessage);
        }
    }

    @Override
    public void showEmpty() {
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();


    }

    @Override
    public void showLoading() {
        mEmptyType = TYPE_LOADING;
        changeEmptyType();
    }

    @Override
    public void showError() {
        mEmptyType = TYPE_ERROR;
        changeEmptyType();
    }

    @Override
    public void showNone() {
        mEmptyType = TYPE_NONE;
        changeEmptyType();
    }
}
