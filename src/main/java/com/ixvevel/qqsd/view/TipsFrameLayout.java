/*
 * A FrameLayout that holds a subclass-supplied content view and an EmptyLayout overlay, and
 * forwards the loading, empty and error states to that overlay. The content is added before the
 * EmptyLayout is created, so the overlay goes into this frame directly above the content. A
 * caller-supplied request object is called again when the error message is tapped.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 带 加载中/空/出错 提示的内容容器（内容 View 由子类给出）, 出错提示点击后重新请求
 */
public abstract class TipsFrameLayout<V extends View> extends FrameLayout implements EmptyLayout.IOnEmptyDataChangedListener {
    private final V mContent;
    protected final EmptyLayout mEmptyLayout;

    protected TipsFrameLayout(Context context, AttributeSet attrs, V content) {
        super(context, attrs);
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Created after addView because EmptyLayout attaches its overlay to the content's parent
        // as soon as it is built.
        mEmptyLayout = new EmptyLayout(context, content);
    }

    public V getContentView() {
        return mContent;
    }

    public EmptyLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
        // 列表的空提示像 ListView 的 emptyView 一样，只在列表为空时显示
        if (mContent instanceof AdapterView) ((AdapterView<?>) mContent).setEmptyView(mEmptyLayout.getViewContentView());
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    public void showNormal() {
        mEmptyLayout.setViewGone();
    }

    /**
     * 出错提示被点击时重新请求数据
     */
    public void setErrorDataInterface(final IErrorRequest errorRequest) {
        mEmptyLayout.setErrorButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state before the new request starts, so the error text is not
                // left on screen while data is requested again.
                showLoading();
                errorRequest.startGetMyData();
            }
        });
    }

    /**
     * 两行空提示, 文字资源用 "|" 分成两行
     */
    public void initEmptyViewOfDoubleLine(int resID) {
        // setEmptyView takes the default empty text out, and a later setEmptyMessage call puts
        // that text back in its place.
        mEmptyLayout.setEmptyView(Tools.getEmptyViewOfDoubleLine(getContext(), resID));
    }
}
