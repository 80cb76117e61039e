/*
 * Binds a single, unpaged list of T to a ListView or GridView chosen by the subclass.
 * initTitleBarView finds or builds the list widget and wraps it in TipsAbsListView for the empty
 * and normal states. It then builds a SuperAdapter over listData that forwards binding to
 * onAdapterBind, and maps item clicks to onItemClickSafely. Data comes in through setListData or
 * setListDataAndNotifyData, which refill listData in place before the adapter is told to redraw.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.ixvevel.qqsd.common.BaseAdapter;
import android.widget.FrameLayout;

import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.widget.TipsAbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏 + 一次性展示的列表（ListView / GridView，无分页），带加载中 / 空 / 出错提示。
 * 数据由子类取得后交给 setListDataAndNotifyData。
 * 重写 setLayoutID 时，列表取布局里 contentViewID() 的 View，没有则加在布局末尾。
 */
public abstract class IBaseTipsViewFragment<T, V extends AbsListView> extends IBaseTitleBarFragment {
    /**
     * Final and refilled in place, so it stays the same list object that was handed to the adapter
     * in initTitleBarView.
     */
    protected final List<T> listData = new ArrayList<>();
    protected BaseAdapter adapter;
    protected TipsAbsListView<V> tipsView;
    private V contentView;

    /**
     * 创建列表 View
     */
    protected abstract V createContentView(Context mContext);

    /**
     * 自定义布局里列表的 id
     */
    protected abstract int contentViewID();

    @Override
    protected View setBodyView(Context mContext) {
        FrameLayout body = new FrameLayout(mContext);
        contentView = createContentView(mContext);
        body.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return body;
    }

    @Override
    protected void initTitleBarView() {
        if (contentView == null) {
            View view = rootView.findViewById(contentViewID());
            if (view != null) {
                // Unchecked cast: the view with contentViewID() must be of the subclass's list
                // type V.
                contentView = (V) view;
            } else {
                addBodyToLayout(setBodyView(mContext));
            }
        }
        // Runs after contentView is settled, so it serves both the built widget and the one found
        // in the layout.
        tipsView = new TipsAbsListView<>(mContext, contentView);
        adapter = setBaseAdapter(mContext, listData);
        contentView.setAdapter(adapter);
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips header rows: with 1 header, position 3 maps to index 2, and a tap on the
                // header (position 0) gives -1 and is ignored; taps past the data are ignored the
                // same way.
                int index = position - getHeaderCount();
                if (index >= 0 && index < listData.size()) {
                    onItemClickSafely(listData.get(index), index);
                }
            }
        });
        initTitleBarListView();
    }

    protected int getHeaderCount() {
        return 0;
    }

    protected abstract void initTitleBarListView();

    public TipsAbsListView<V> getTipsView() {
        return tipsView;
    }

    public V getContentView() {
        return contentView;
    }

    public List<T> getListData() {
        return listData;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置数据；初始化前设置的数据在初始化后显示
     */
    public void setListData(List<T> list) {
        // Before initialisation the adapter and tipsView do not exist yet, so the data is only
        // stored in listData, the list that setBaseAdapter later receives.
        if (isInited()) {
            setListDataAndNotifyData(list);
        } else {
            listData.clear();
            if (list != null) {
                listData.addAll(list);
            }
        }
    }

    /**
     * 替换数据并刷新；为空时显示空提示
     */
    public void setListDataAndNotifyData(List<T> list) {
        // Needs initTitleBarView to have run, since adapter and tipsView are used without null
        // checks.
        listData.clear();
        if (list != null) {
            listData.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (listData.isEmpty()) {
            tipsView.showEmpty();
        } else {
            tipsView.showNormal();
        }
    }

    protected BaseAdapter setBaseAdapter(Context mContext, List<T> listData) {
        return new SuperAdapter<T>(mContext, listData, setAdapterLayoutID()) {
            @Override
            protected void onBind(BaseViewHolder holder, T t, int position) {
                onAdapterBind(holder, t, position);
            }
        };
    }

    public int setAdapterLayoutID() {
        return 0;
    }

    protected void onAdapterBind(BaseViewHolder holder, T item, int position) {
    }

    protected void onItemClickSafely(T item, int position) {
    }
}
