/*
 * Builds one overlay with three children (a loading spinner with text, an empty-state frame and an
 * error text) and inserts it beside the given content view in the view tree. The show methods make
 * the overlay visible with exactly one child showing, and setViewGone hides the whole overlay. The
 * empty frame can hold either the default text or a caller's view, and setEmptyMessage puts the
 * default text back when it was replaced. The constructor attaches the overlay at once, so the
 * content view should already have its parent when this object is created.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 加载中 / 空数据 / 出错 的提示层, 盖在内容 View 上方.
 * 内容 View 的父布局是 FrameLayout 或 RelativeLayout 时直接加在它后面, 否则用一个 FrameLayout
 * 把内容 View 包起来(位置与布局参数不变). 内容 View 本身的可见性不变.
 */
public class EmptyLayout {

    /**
     * 数据状态变化时的提示
     */
    public interface IOnEmptyDataChangedListener {
        void showLoading();

        void showEmpty();

        void showError();
    }

    private final Context mContext;
    private final View mContentView;
    private final FrameLayout mRoot;
    private final LinearLayout mLoadingView;
    private final TextView mLoadingText;
    private final FrameLayout mEmptyFrame;
    private final TextView mEmptyText;
    private final TextView mErrorView;
    /**
     * Not final so it can be set after construction; a null value makes error clicks do nothing.
     */
    private View.OnClickListener mErrorClickListener;

    public EmptyLayout(Context context, View contentView) {
        this.mContext = context;
        this.mContentView = contentView;

        // The overlay starts hidden, so the content stays visible until a show method is called.
        mRoot = new FrameLayout(context);
        // the layer covers the content it stands for
        mRoot.setBackgroundColor(0xfff2f2f2);
        mRoot.setVisibility(View.GONE);

        mLoadingView = new LinearLayout(context);
        mLoadingView.setOrientation(LinearLayout.VERTICAL);
        mLoadingView.setGravity(Gravity.CENTER);
        mLoadingView.addView(new ProgressBar(context));
        mLoadingText = createText("正在加载...");
        mLoadingView.addView(mLoadingText);
        mRoot.addView(mLoadingView, centerParams());

        mEmptyFrame = new FrameLayout(context);
        mEmptyText = createText("暂无数据");
        mEmptyFrame.addView(mEmptyText, centerParams());
        mRoot.addView(mEmptyFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mErrorView = createText("加载失败，点击重试");
        // The click goes through a field instead of a fixed listener, so
        // setErrorButtonClickListener can replace or clear it at any time.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorClickListener != null) {
                    mErrorClickListener.onClick(v);
                }
            }
        });
        mRoot.addView(mErrorView, centerParams());

        // Runs last because it inserts mRoot, and all three state children must already be inside
        // it.
        attach();
    }

    private TextView createText(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels: at density 2 the padding is 32px on each side.
        int pad = (int) (mContext.getResources().getDisplayMetrics().density * 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static FrameLayout.LayoutParams centerParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Places the overlay above the content in the same parent: a FrameLayout or RelativeLayout
     * gets it as the next sibling, and any other parent has the content swapped out for a
     * FrameLayout that holds both.
     */
    private void attach() {
        ViewGroup parent = mContentView.getParent() instanceof ViewGroup ? (ViewGroup) mContentView.getParent() : null;
        // A content view with no parent leaves the overlay unattached, so the show methods then
        // change nothing on screen.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(mContentView);
        if (parent instanceof FrameLayout) {
            // Adding at index + 1 draws the overlay after the content, so it covers the content
            // while visible.
            parent.addView(mRoot, index + 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only with an id can the overlay be tied to the content's top and bottom; without one
            // it fills the whole RelativeLayout.
            if (mContentView.getId() != View.NO_ID) {
                lp.addRule(RelativeLayout.ALIGN_TOP, mContentView.getId());
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, mContentView.getId());
            }
            parent.addView(mRoot, index + 1, lp);
        } else {
            // The layout params are saved before removal so the wrapper can take the content's old
            // place and size, at the same index.
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(mContext);
            wrapper.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (lp != null) {
                parent.addView(wrapper, index, lp);
            } else {
                parent.addView(wrapper, index);
            }
        }
    }

    /**
     * Only the child passed in becomes visible; passing something else hides all three children
     * but still shows the overlay background.
     */
    private void show(View which) {
        mRoot.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(which == mLoadingView ? View.VISIBLE : View.GONE);
        mEmptyFrame.setVisibility(which == mEmptyFrame ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(which == mErrorView ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyFrame);
    }

    public void showError() {
        show(mErrorView);
    }

    /**
     * 隐藏提示层, 显示内容
     */
    public void setViewGone() {
        mRoot.setVisibility(View.GONE);
    }

    public void showNormal() {
        setViewGone();
    }

    /**
     * 提示层(加载中/空/出错都在其中)
     */
    public View getViewContentView() {
        return mRoot;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * True for any of the three states, and false after setViewGone or before the first show call.
     */
    public boolean isShowing() {
        return mRoot.getVisibility() == View.VISIBLE;
    }

    public void setEmptyMessage(CharSequence message) {
        // setEmptyView removes mEmptyText from the frame, so this puts it back (dropping the
        // custom view) before setting the text.
        if (mEmptyText.getParent() == null) {
            mEmptyFrame.removeAllViews();
            mEmptyFrame.addView(mEmptyText, centerParams());
        }
        mEmptyText.setText(message);
    }

    public CharSequence getEmptyMessage() {
        return mEmptyText.getText();
    }

    /**
     * 用自定义 View 作为空提示
     */
    public void setEmptyView(View view) {
        mEmptyFrame.removeAllViews();
        // A view can have only one parent, so it is detached from any previous parent before being
        // added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mEmptyFrame.addView(view, centerParams());
    }

    public void setErrorMessage(CharSequence message) {
        mErrorView.setText(message);
    }

    public void setLoadingMessage(CharSequence message) {
        mLoadingText.setText(message);
    }

    /**
     * 出错提示被点击(重试), 传 null 取消
     */
    public void setErrorButtonClickListener(View.OnClickListener listener) {
        mErrorClickListener = listener;
    }
}
