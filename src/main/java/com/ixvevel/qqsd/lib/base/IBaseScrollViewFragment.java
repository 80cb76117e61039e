/*
 * Hosts a detail page whose body sits inside a MyTipsScrollView that switches between loading,
 * normal, empty and error states. The scroll view comes from setBodyView on the default layout, or
 * from R.id.scrollView in a custom one. initTitleBarView then calls initScrollView and
 * startGetMyData, which shows loading and calls setAPIRequest. onSuccess parses the reply into
 * dataItem and picks the empty or normal state, while onError shows the error state.
 * getScrollableView exposes the inner content so a ScrollableLayout host can scroll it.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

/**
 * 标题栏 + 可滚动主体（setBodyID 布局）的详情页，带加载中 / 出错重试 / 空数据状态。
 * 进入页面即 setAPIRequest()；默认 onSuccess 把 data 解析成 T 存入 dataItem 并显示主体。
 */
public abstract class IBaseScrollViewFragment<T> extends IBaseTitleBarFragment implements ScrollableHelper.ScrollableContainer {
    protected MyTipsScrollView scrollView;
    protected T dataItem;

    @Override
    protected View setBodyView(Context mContext) {
        scrollView = new MyTipsScrollView(mContext);
        View body = setScrollBody(mContext);
        if (body != null) {
            scrollView.addScorllViewBody(body);
        }
        scrollView.setErrorDataInterface(this);
        return scrollView;
    }

    @Override
    protected void initTitleBarView() {
        // A null scrollView here means setBodyView never ran, so the page is using its own layout.
        if (scrollView == null) {
            // 自定义布局：取 R.id.scrollView，没有则加在布局末尾
            View view = rootView.findViewById(R.id.scrollView);
            if (view instanceof MyTipsScrollView) {
                scrollView = (MyTipsScrollView) view;
                View body = setScrollBody(mContext);
                if (body != null) {
                    scrollView.addScorllViewBody(body);
                }
                scrollView.setErrorDataInterface(this);
            } else {
                addBodyToLayout(setBodyView(mContext));
            }
        }
        initScrollView();
        startGetMyData();
    }

    /**
     * 显示加载中并请求
     */
    @Override
    public void startGetMyData() {
        scrollView.showLoading();
        setAPIRequest();
    }

    /**
     * 滚动区里的主体，默认加载 setBodyID()
     */
    protected View setScrollBody(Context mContext) {
        // A setBodyID() of 0 means no body, and the scroll view is then left without content.
        return setBodyID() == 0 ? null : LayoutInflater.from(mContext).inflate(setBodyID(), null);
    }

    protected abstract void initScrollView();

    protected abstract void setAPIRequest();

    public MyTipsScrollView getScrollView() {
        return scrollView;
    }

    public T getDataItem() {
        return dataItem;
    }

    public void setDataItem(T dataItem) {
        this.dataItem = dataItem;
    }

    @Override
    public View getScrollableView() {
        return scrollView.getContentView();
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        Class<?> tClass = GenericTypes.getTypeArgument(this, IBaseScrollViewFragment.class, 0);
        // A subclass typed with Void, or one whose type argument cannot be resolved, skips parsing
        // and just shows the body.
        if (tClass == null || tClass == Void.class) {
            scrollView.showNormal();
            return;
        }
        // An empty data field yields null without calling fastjson; a parse that returns null also
        // lands on the empty state below.
        dataItem = entity.isDataEmpty() ? null : (T) JSON.parseObject(entity.data, tClass);
        if (dataItem == null) {
            scrollView.showEmpty();
        } else {
            // 数据已到：页面的点击（isGetData() 判断）从此生效
            setGetData(true);
            scrollView.showNormal();
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        scrollView.showError();
    }
}
