/*
 * RecyclerView adapter that puts header views first, then the data list, then footer views, and
 * passes only data rows to the subclass's onBind. Header and footer views are kept in sparse
 * arrays keyed by view types from 200000 and 300000 upward. That lets onCreateViewHolder tell them
 * apart from data view types, which index into the layout-id array of an IMultiItemViewType.
 * getItemViewType and onBindViewHolder both subtract the header count to turn an adapter position
 * into a list index. That index is stored as the item view's tag, so onClick can fetch the item.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.qqsd.lib.base.InterItemClickSafely;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.utils.ViewUtils;

import java.util.List;

public abstract class SuperRVAdapter<T> extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
    protected Context mContext;
    // 生成类似于 ItemViewType 的数字分割基数 10 W
    private static final int BASE_ITEM_TYPE_HEADER = 100000 * 2;
    private static final int BASE_ITEM_TYPE_FOOTER = 100000 * 3;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>(3);
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>(3);
    protected IMultiItemViewType<T> mMultiItemViewType;
    protected List<T> mList;
    InterItemClickSafely<T> onItemClickSafely;

    /**
     * Both public constructors end here; mList may be null, which getRealItemCount counts as zero
     * data rows until setDatas supplies a list.
     */
    private SuperRVAdapter(Context context, List<T> list, IMultiItemViewType<T> multiItemViewType) {
        mContext = context;
        mList = list;
        mMultiItemViewType = multiItemViewType;
    }

    public SuperRVAdapter(Context context, final @LayoutRes int layoutResId) {
        this(context, null, layoutResId);
    }

    public SuperRVAdapter(Context context, List<T> list, final @LayoutRes int layoutResId) {
        // Wraps one layout in an IMultiItemViewType whose index is always 0, so every data row
        // shares view type 0.
        this(context, list, new IMultiItemViewType<T>() {
            @Override
            public int[] createLayoutIds() {
                return new int[]{layoutResId};
            }

            @Override
            public int getLayoutIDsIndex(T t, int position) {
                return 0;
            }
        });
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // The key is the next slot, so with two headers already added the new one gets 200002;
        // keys only grow, so keyAt returns headers in the order they were added.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFooterView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public void addHeaderView(@LayoutRes int layoutResId) {
        addHeaderView(ViewUtils.getInflateView(mContext, layoutResId));
    }

    public void addFooterView(@LayoutRes int layoutResId) {
        addFooterView(ViewUtils.getInflateView(mContext, layoutResId));
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    public void setDatas(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public final MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderViews.get(viewType) != null) {
            return MyViewHolder.get(mHeaderViews.get(viewType));
        } else if (mFootViews.get(viewType) != null) {
            return MyViewHolder.get(mFootViews.get(viewType));
        }
        int layoutID = mMultiItemViewType.getLayoutIDs()[viewType];
        return MyViewHolder.get(ViewUtils.getInflateView(parent.getContext(), layoutID));
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Example: 2 headers, 5 items and 1 footer give 8 positions; position 7 maps to footer
            // index 7-2-5=0, type 300000.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        position = position - getHeadersCount();
        // After the subtraction, position is the list index, and that is what getLayoutIDsIndex
        // receives.
        return mMultiItemViewType.getLayoutIDsIndex(mList.get(position), position);
    }

    private int getRealItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public final void onBindViewHolder(MyViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            return;
        }
        if (isFooterViewPos(position)) {
            return;
        }
        position = position - getHeadersCount();
        onBind(holder, mList.get(position), position);
        // The tag holds the list index, not the adapter position; the listener is attached only if
        // a click callback was set when this row was bound.
        if (onItemClickSafely != null) {
            holder.getItemView().setOnClickListener(this);
            holder.getItemView().setTag(position);
        }
    }

    @Override
    public final int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        onItemClickSafely.onItemClickSafely(mList.get(position), position);
    }

    public void setOnItemClickSafely(InterItemClickSafely<T> onItemClickSafely) {
        this.onItemClickSafely = onItemClickSafely;
    }

    protected abstract void onBind(MyViewHolder holder, T t, int position);
}
