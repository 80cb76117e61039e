package com.ixvevel.qqsd.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.EmptyLayout;

/**
 * 带 加载中/空/出错 提示的 ScrollView 容器; 页面内容由 addScorllViewBody 放入
 */
public class MyTipsScrollView extends FrameLayout implements EmptyLayout.IOnEmptyDataChangedListener {
    private final ScrollView mScrollView;
    private final EmptyLayout mEmptyLayout;

    public MyTipsScrollView(Context context) {
        this(context, null);
    }

    public MyTipsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new ScrollView(context);
        mScrollView.setFillViewport(true);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyLayout = new EmptyLayout(context, mScrollView);
    }

    public ScrollView getContentView() {
        return mScrollView;
    }

    public EmptyLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    public View addScorllViewBody(int layoutId) {
        View body = LayoutInflater.from(getContext()).inflate(layoutId, mScrollView, false);
        addScorllViewBody(body);
        return body;
    }

    public void addScorllViewBody(View body) {
        if (body.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) body.getParent()).removeView(body);
        }
        mScrollView.removeAllViews();
        mScrollView.addView(body);
    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    public void showNormal() {
        mEmptyLayout.setViewGone();
    }

    public void setErrorDataInterface(final IErrorRequest errorRequest) {
        mEmptyLayout.setErrorButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                errorRequest.startGetMyData();
            }
        });
    }

    public void initEmptyViewOfDoubleLine(int resID) {
        mEmptyLayout.setEmptyView(Tools.getEmptyViewOfDoubleLine(getContext(), resID));
    }
}
