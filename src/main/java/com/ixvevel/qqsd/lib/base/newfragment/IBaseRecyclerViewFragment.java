/*
 * Base list screen whose body is a vertical RecyclerView backed by listData. Once the title bar is
 * set up, it builds the adapter, lets the subclass finish its setup and starts loading.
 * startGetMyData shows the loading state and calls setAPIRequest. onSuccess replaces listData with
 * the parsed response, refreshes the adapter and switches to the empty or normal state, while
 * onError shows the error state.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.InterItemClickSafely;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏 + RecyclerView 列表：进入即 setAPIRequest()，回调里把 data 解析成 List&lt;T&gt; 显示；
 * 无数据显示空提示，出错显示出错提示。
 */
public abstract class IBaseRecyclerViewFragment<T> extends IBaseTitleBarFragment implements InterItemClickSafely<T> {
    protected RecyclerView listView;
    protected SuperRVAdapter<T> adapter;
    /**
     * The list is final and shared with the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    protected final List<T> listData = new ArrayList<>();

    @Override
    protected View setBodyView(Context mContext) {
        listView = new RecyclerView(mContext);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        return listView;
    }

    @Override
    protected void initTitleBarView() {
        // Row binding is forwarded to the subclass's onAdapterBind.
        adapter = new SuperRVAdapter<T>(mContext, listData, setAdapterLayoutID()) {
            @Override
            protected void onBind(MyViewHolder holder, T t, int position) {
                onAdapterBind(holder, t, position);
            }
        };
        adapter.setOnItemClickSafely(this);
        listView.setAdapter(adapter);
        initTitleBarListView();
        // Runs after initTitleBarListView, so the subclass's setup is in place before the first
        // request.
        startGetMyData();
    }

    @Override
    public void startGetMyData() {
        showLoading();
        setAPIRequest();
    }

    protected abstract void initTitleBarListView();

    protected abstract void setAPIRequest();

    public abstract int setAdapterLayoutID();

    protected abstract void onAdapterBind(MyViewHolder viewHolder, T item, int position);

    @Override
    public void onItemClickSafely(T t, int position) {
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The element type is read from this object's generic superclass, so the concrete class
        // must extend IBaseRecyclerViewFragment<SomeType> directly with a real type argument;
        // otherwise the cast to ParameterizedType fails.
        Class<T> tClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        listData.clear();
        // An empty response leaves the list cleared, which leads to the empty state below.
        if (!entity.isDataEmpty()) {
            listData.addAll(JSON.parseArray(entity.data, tClass));
        }
        adapter.notifyDataSetChanged();
        if (listData.isEmpty()) {
            showEmpty();
        } else {
            showNone();
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        showError();
    }

    public RecyclerView getListView() {
        return listView;
    }

    public List<T> getListData() {
        return listData;
    }
}
