/*
 * Adapter wrapper that shows header views, then the inner adapter's items, then footer views, and
 * maps each outer position to one of these. Headers and footers get view types from separate
 * numeric ranges, so onCreateViewHolder can tell them apart from inner types by lookup. A full
 * data change in the inner adapter triggers a full refresh here, and notifyDataSetChanged(boolean)
 * also sets whether headers are hidden.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 给 RecyclerView.Adapter 加上头部和尾部视图。数据为空时不显示头部（只剩尾部的提示）。
 * 内部 adapter 的数据变化会转给外层。
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types start at 100000 and footer types at 200000. Inner view types must avoid these
     * values, or they would be taken for a header or footer.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFootViews = new SparseArray<>();
    private final RecyclerView.Adapter mInnerAdapter;
    private boolean isEmpty = false;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Only onChanged is forwarded; range notifications from the inner adapter trigger nothing
        // here.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getmInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        // The key is the current count plus the base, so the first header gets 100000 and the
        // second 100001. The order of adding is the display order.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    /**
     * @param isEmpty 数据是否为空，为空时隐藏头部
     */
    public void notifyDataSetChanged(boolean isEmpty) {
        this.isEmpty = isEmpty;
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        // Hiding headers only changes the count; the views stay registered and return once isEmpty
        // is cleared.
        return isEmpty ? 0 : mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        // Example: with 2 headers and 5 items, positions 0-1 are headers, 2-6 are inner items, and
        // 7 and above are footers.
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // This works because headers fill positions from 0, so the position equals the
            // header's index in the sparse array.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Subtracting headers and items gives the footer index; with 2 headers and 5 items,
            // position 8 is footer index 1.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mHeaderViews.get(viewType);
        if (view == null) {
            view = mFootViews.get(viewType);
        }
        if (view != null) {
            // Header and footer views go into a bare holder as they are; onBindViewHolder skips
            // them, so they are never bound.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        // Inner positions are shifted back by the header count; e.g. with 2 headers, outer
        // position 2 binds inner item 0.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // When headers are hidden, only footers and inner items are counted.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }
}
