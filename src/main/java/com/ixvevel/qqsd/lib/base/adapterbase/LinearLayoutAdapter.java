/*
 * Fills a ViewGroup with one inflated View per list item, with no scrolling or recycling. It keeps
 * a holder per row in holders and an optional divider per row in dividers, and the two lists
 * always have the same length. notifyDataSetChanged walks the data and reuses the holder at each
 * index when its layout matches. When the layout differs it replaces the row in place; new rows
 * are appended at the end, and surplus rows are trimmed from the tail. Item clicks all route
 * through this class as the single OnClickListener, which finds the row by identity and reports
 * the item and its index.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.qqsd.lib.base.ISComCallBacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 把数据逐条填进一个 ViewGroup（通常是 LinearLayout），不复用、全部展示。
 * 已建好的条目 View 在刷新时复用（同布局），多出的移除；新条目加在容器末尾。新建适配器时先清空容器。
 */
public abstract class LinearLayoutAdapter<T> implements View.OnClickListener {
    protected Context mContext;
    protected ViewGroup mLayout;
    protected List<T> mList;
    protected IMultiItemViewType<T> mMultiItemViewType;
    /**
     * One holder per bound item, in data order; index i is the row for item i.
     */
    private final List<BaseViewHolder> holders = new ArrayList<>();
    /**
     * 与 holders 对应：第 i 条上方的分割线（第 0 条为 null）
     */
    private final List<View> dividers = new ArrayList<>();
    private ISComCallBacks<T, Integer> onItemClickListener;

    public LinearLayoutAdapter(ViewGroup layout, List<T> list, IMultiItemViewType<T> multiItemViewType) {
        mLayout = layout;
        mContext = layout.getContext();
        mMultiItemViewType = multiItemViewType;
        // A new adapter on the container replaces the rows an earlier one put there
        mLayout.removeAllViews();
        // initDatas runs before the first bind so that state used by onBind is ready. Subclass
        // field initializers have not yet run at this point in the super constructor.
        initDatas();
        // Not through setDatas: a subclass's override would run before its own fields are set.
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    public LinearLayoutAdapter(ViewGroup layout, @LayoutRes int layoutResId) {
        this(layout, null, layoutResId);
    }

    public LinearLayoutAdapter(ViewGroup layout, List<T> list, @LayoutRes int layoutResId) {
        // Single layout: every item uses layoutResId.
        this(layout, list, IMultiItemViewType.<T>single(layoutResId));
    }

    public void setDatas(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> list) {
        if (mList == null) {
            // Only a null mList is replaced. Otherwise addAll writes into the caller's own list,
            // which must therefore be modifiable.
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

    public void clearDatas() {
        if (mList != null) {
            // Empties the caller's list itself; the refresh then removes every row and divider.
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

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        // There is no null or range check; callers stay below getCount.
        return mList.get(position);
    }

    public ViewGroup getLayout() {
        return mLayout;
    }

    public ViewGroup getLinearLayout() {
        return mLayout;
    }

    /**
     * 点击条目时回传 (数据, 下标)
     */
    public void setOnItemClickListener(ISComCallBacks<T, Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        for (BaseViewHolder holder : holders) {
            // Rows already built are switched at once, and rows built later get the listener in
            // notifyDataSetChanged. Passing null detaches clicks from the existing rows.
            holder.getItemView().setOnClickListener(onItemClickListener == null ? null : this);
        }
    }

    public void notifyDataSetChanged() {
        int count = getCount();
        // The array is cached by mMultiItemViewType and fetched once per refresh.
        int[] layoutIds = mMultiItemViewType.getLayoutIDs();
        for (int i = 0; i < count; i++) {
            T item = mList.get(i);
            // The index from getLayoutIDsIndex must lie within layoutIds.
            int layoutId = layoutIds[mMultiItemViewType.getLayoutIDsIndex(item, i)];
            BaseViewHolder holder = i < holders.size() ? holders.get(i) : null;
            // No holder at this index means the list grew, so a row is built and added after
            // everything already in the container.
            if (holder == null) {
                holder = BaseViewHolder.create(mLayout, layoutId);
                holders.add(holder);
                View divider = null;
                // A divider goes only before rows after the first, so dividers.get(0) stays null.
                // It is added before its row, so it sits above it.
                if (i > 0 && isDivider()) {
                    divider = new View(mContext);
                    divider.setBackgroundColor(0xffe5e5e5);
                    mLayout.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, setDividerHeight()));
                }
                // The divider is added even when null, to keep dividers aligned with holders by
                // index.
                dividers.add(divider);
                onBeforeAddedView(holder, item, i);
                mLayout.addView(holder.getItemView());
                onAddedView(holder, item, i);
            } else if (holder.getLayoutResId() != layoutId) {
                // For an existing row with another layout, the new View takes the old one's child
                // index, so the row order and the divider above it are kept.
                int index = mLayout.indexOfChild(holder.getItemView());
                mLayout.removeView(holder.getItemView());
                holder = BaseViewHolder.create(mLayout, layoutId);
                holders.set(i, holder);
                onBeforeAddedView(holder, item, i);
                mLayout.addView(holder.getItemView(), index);
                onAddedView(holder, item, i);
            }
            // The listener is only set when one exists; a null listener leaves rows as
            // setOnItemClickListener left them.
            if (onItemClickListener != null) {
                holder.getItemView().setOnClickListener(this);
            }
            // onBind runs for every row on every refresh, whether reused or new, so it must set
            // every field the row shows.
            onBind(holder, item, i);
        }
        // Surplus rows are removed from the end together with their dividers. Example: with 5 rows
        // and 3 items, rows 4 and 3 and the dividers above them are removed, and row 0 never has a
        // divider to remove.
        while (holders.size() > count) {
            BaseViewHolder holder = holders.remove(holders.size() - 1);
            mLayout.removeView(holder.getItemView());
            View divider = dividers.remove(dividers.size() - 1);
            if (divider != null) {
                mLayout.removeView(divider);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This is a linear search by identity, since rows carry no index tag; the index found is
        // also the data index.
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).getItemView() == v) {
                // mList.get(i) is in range because a refresh always trims holders to the item
                // count.
                onItemClickListener.call(mList.get(i), i);
                return;
            }
        }
    }

    /**
     * 构造时、放入数据之前调用，供子类初始化自己的字段
     */
    protected void initDatas() {
    }

    /**
     * 条目之间是否加分割线
     */
    protected boolean isDivider() {
        // Read only when a new row is created, so a changed answer does not affect dividers
        // already added.
        return false;
    }

    /**
     * 分割线高度（像素）
     */
    public int setDividerHeight() {
        // Pixel height given to each new divider's LayoutParams.
        return 1;
    }

    /**
     * 条目 View 新建、加入容器之前调用
     */
    public void onBeforeAddedView(BaseViewHolder holder, T item, int position) {
    }

    /**
     * 条目 View 新建并加入容器后调用一次
     */
    public void onAddedView(BaseViewHolder holder, T item, int position) {
    }

    /**
     * Called for every item on each notifyDataSetChanged, after onAddedView when the row is new.
     */
    public abstract void onBind(BaseViewHolder holder, T item, int position);
}
