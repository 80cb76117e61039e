/*
 * Base for pull-to-refresh list pages. The constructor resolves the item class T by reflection.
 * initTitleBarView finds or creates the list, connects the shared listData to the adapter, and
 * either requests at once or leaves the first request to onStart. Every request goes through
 * setAPIRequest, and replies arrive in onSuccess or onError, which pass the parsed items or the
 * error to the list view.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import com.ixvevel.qqsd.common.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏 + 下拉刷新 / 上拉分页列表。
 * <p>
 * 进入页面即请求第 1 页（listView.getPager() 为当前页）；setAPIRequest 的回调为本 Fragment，
 * 默认 onSuccess 把 data 解析成 List&lt;T&gt; 交给列表（第 1 页替换、之后追加），onError 显示出错。
 * 适配器：重写 setBaseAdapter，或给 setAdapterLayoutID + onAdapterBind 用默认的 SuperAdapter。
 */
public abstract class IBasePullListViewComFragment<T, V extends PulltoRefreshAAMListView> extends IBaseTitleBarFragment
        implements PullToRefreshListView.OnRefreshPulldownListener, AdapterView.OnItemClickListener {
    protected V listView;
    /**
     * The same list instance is given to the adapter and the list view, so it is filled in place
     * and never replaced.
     */
    protected final List<T> listData = new ArrayList<>();
    protected BaseAdapter adapter;
    /**
     * 列表条目类型（子类声明的 T）
     */
    protected Class<T> tClass;

    public IBasePullListViewComFragment() {
        // Runs during the subclass's construction, where getClass is the concrete subclass. It
        // falls back to the two intermediate bases when T is not resolved through this class, and
        // stays null if none resolves it.
        tClass = (Class<T>) GenericTypes.getTypeArgument(this, IBasePullListViewComFragment.class, 0);
        if (tClass == null) {
            tClass = (Class<T>) GenericTypes.getTypeArgument(this, IBasePullListViewFragment.class, 0);
        }
        if (tClass == null) {
            tClass = (Class<T>) GenericTypes.getTypeArgument(this, IBasePullPHListViewFragment.class, 0);
        }
    }

    /**
     * 创建列表 View 并赋给 listView
     */
    @Override
    protected abstract View setBodyView(Context mContext);

    @Override
    protected void initTitleBarView() {
        if (listView == null) {
            // 自定义布局：列表取 R.id.listView，没有则加在布局末尾
            View view = rootView.findViewById(R.id.listView);
            if (view instanceof PulltoRefreshAAMListView) {
                listView = (V) view;
            } else {
                // 布局里同 id 的是别的页面用的另一种列表（共用布局），藏起来不占地方
                if (view != null) view.setVisibility(View.GONE);
                // setBodyView must assign listView, because it is used right after.
                addBodyToLayout(setBodyView(mContext));
            }
        }
        // Built after listView exists and before initTitleBarListView, so that hook can already
        // use both.
        adapter = setBaseAdapter(mContext, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initTitleBarListView();
        // A lazy page is inited when shown and asks at once; one inited at creation asks in onStart,
        // after init has finished (pages skip a request made before isInited())
        isFirstAskOnStart = !isInited();
        listView.initAllDatas(listData, !isFirstAskOnStart, adapter, this);
    }

    private boolean isFirstAskOnStart;

    @Override
    public void onStart() {
        super.onStart();
        // One-shot: the flag is cleared so that coming back to this page later does not reload it.
        if (isFirstAskOnStart && isInited()) {
            isFirstAskOnStart = false;
            listView.doGetData();
        }
    }

    /**
     * 点击条目：去掉列表头后交给 onItemClickSafely
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one header view, list position 3 is data index 2; taps on headers and on rows past
        // the data are ignored.
        int index = position - listView.getHeaderCounts();
        if (index >= 0 && index < listData.size()) {
            onItemClickSafely(listData.get(index), index);
        }
    }

    /**
     * 初始化页面（列表已创建，尚未请求）
     */
    protected abstract void initTitleBarListView();

    /**
     * 请求 listView.getPager() 页的数据，回调传本 Fragment
     */
    protected abstract void setAPIRequest();

    /**
     * 下拉刷新、上拉加载、doGetData 时调用
     */
    @Override
    public void onRefresh() {
        // The page number is not passed in; setAPIRequest reads it from listView.getPager().
        setAPIRequest();
    }

    /**
     * 从第 1 页重新请求（startGetDataSafely、换条件后重新加载）
     */
    @Override
    public void startGetMyData() {
        listView.doGetData();
    }

    protected BaseAdapter setBaseAdapter(Context mContext, List<T> listData) {
        // The default adapter uses setAdapterLayoutID, which returns 0 unless overridden, so
        // subclasses that rely on it must override that method and onAdapterBind.
        return new SuperAdapter<T>(mContext, listData, setAdapterLayoutID()) {
            @Override
            protected void onBind(BaseViewHolder holder, T t, int position) {
                onAdapterBind(holder, t, position);
            }
        };
    }

    /**
     * 默认适配器的条目布局
     */
    public int setAdapterLayoutID() {
        return 0;
    }

    protected void onAdapterBind(BaseViewHolder holder, T item, int position) {
    }

    /**
     * 点击条目（position 为数据下标，已去掉列表头）
     */
    protected void onItemClickSafely(T item, int position) {
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty reply passes null; otherwise data is parsed as a JSON array of tClass.
        listView.setDataFromNetWork(entity.isDataEmpty() ? null : JSON.parseArray(entity.data, tClass));
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        listView.showError();
    }

    public V getListView() {
        return listView;
    }

    public List<T> getListData() {
        return listData;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * 关闭上拉加载更多
     */
    public void setScrollLoadEnabledFalse() {
        // Both switches need listView, so call them only after initTitleBarView has run.
        listView.setScrollLoadEnabled(false);
    }

    /**
     * 关闭下拉刷新
     */
    public void setPullRefreshEnabledFalse() {
        listView.setPullRefreshEnabled(false);
    }
}
