/*
 * ListView and GridView adapter over a list the caller holds. getView resolves the item's layout
 * through IMultiItemViewType, gets a holder via BaseViewHolder's tag-based reuse and passes it to
 * onBind. View types are indices into the layout array, so the type count is that array's length.
 * The data mutators either change mList in place or replace the reference, and then refresh.
 * isNeedTitle supports grouped lists whose items expose a title.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 通用适配器。单布局用 layoutResId，多布局用 IMultiItemViewType。
 * 持有传入的列表引用，外部改动列表后 notifyDataSetChanged 即可。
 */
public abstract class SuperAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected IMultiItemViewType<T> mMultiItemViewType;

    public SuperAdapter(Context context, List<T> list, IMultiItemViewType<T> multiItemViewType) {
        mContext = context;
        mList = list;
        mMultiItemViewType = multiItemViewType;
    }

    public SuperAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, null, layoutResId);
    }

    public SuperAdapter(Context context, List<T> list, @LayoutRes int layoutResId) {
        this(context, list, IMultiItemViewType.<T>single(layoutResId));
    }

    /**
     * 替换数据（保留传入的引用）并刷新
     */
    public void setDatas(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新
     */
    public void addDatas(List<T> list) {
        if (mList == null) {
            // Only a null mList is replaced; otherwise addAll goes into the caller's list, which
            // must be modifiable.
            mList = new ArrayList<>();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(T t) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(t);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        // remove(Object) drops the first equal element, and nothing is refreshed when no element
        // matched.
        if (mList != null && mList.remove(t)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mList;
    }

    public List<T> getAllData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The framework needs this count to stay the same while the adapter is attached;
        // getLayoutIDs caches its array, so it does.
        return mMultiItemViewType.getLayoutIDs().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must lie in 0..getViewTypeCount()-1, because it is used both as the framework
        // view type and as an index into the layout array.
        return mMultiItemViewType.getLayoutIDsIndex(getItem(position), position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = mMultiItemViewType.getLayoutIDs()[getItemViewType(position)];
        // A divider is only filled in when the ListView has none, so a divider set elsewhere wins.
        // After the first call, getDivider is no longer null and this step is skipped.
        if (isDivider() && parent instanceof ListView && ((ListView) parent).getDivider() == null) {
            ((ListView) parent).setDivider(new ColorDrawable(0xffe5e5e5));
            ((ListView) parent).setDividerHeight(setDividerHeight());
        }
        // The holder from convertView is reused only when its layout id matches; otherwise a new
        // row is inflated.
        BaseViewHolder holder = BaseViewHolder.get(mContext, convertView, parent, layoutId, position);
        onBind(holder, getItem(position), position);
        return holder.getItemView();
    }

    /**
     * 条目之间是否加分割线（所在 ListView 没有分割线时设上）
     */
    protected boolean isDivider() {
        return false;
    }

    /**
     * 分割线高度（像素）
     */
    public int setDividerHeight() {
        return 1;
    }

    /**
     * 条目实现 ITitleItem 时：第一条或与上一条标题不同则需要显示标题
     */
    public boolean isNeedTitle(int position) {
        // Example: titles A, A, B give true, false, true for positions 0, 1, 2. Two null titles in
        // a row give false, and a pair where either item lacks ITitleItem also gives false.
        if (position == 0) {
            return true;
        }
        Object cur = getItem(position);
        Object pre = getItem(position - 1);
        if (cur instanceof ITitleItem && pre instanceof ITitleItem) {
            String curTitle = ((ITitleItem) cur).getItemTitle();
            // Null-safe comparison: a null title differs from any non-null one.
            return curTitle == null ? ((ITitleItem) pre).getItemTitle() != null : !curTitle.equals(((ITitleItem) pre).getItemTitle());
        }
        return false;
    }

    protected abstract void onBind(BaseViewHolder holder, T t, int position);
}
