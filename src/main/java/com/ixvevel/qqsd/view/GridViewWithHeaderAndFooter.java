/*
 * A GridView that puts caller-supplied header and footer rows around the caller's adapter by
 * wrapping it in an adapter with extra cells. Each header or footer takes one full row of
 * numColumns cells: the first cell holds the view in a frame as wide as the grid, and the other
 * cells are invisible placeholders. When footers exist, the data is padded with invisible cells to
 * a whole row so footers start on a new line. getDataPosition turns grid positions into caller
 * positions, and the wrapper uses it for items, ids, enabled state and view types.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加整行头部/底部的 GridView: 每个头部(底部)占一整行,
 * 第一格放头部 View 且宽度撑满整行, 其余格为同高的占位.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private ListAdapter mOriginalAdapter;
    /**
     * Rebuilt by each setAdapter call; it stays null until an adapter is set, so adding headers
     * before then only fills the lists.
     */
    private WrapperAdapter mWrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        mHeaders.add(v);
        // Asks the grid to rebuild its cells so the new row appears with the current adapter.
        if (mWrapper != null) mWrapper.notifyDataSetChanged();
    }

    public void addFooterView(View v) {
        mFooters.add(v);
        if (mWrapper != null) mWrapper.notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    public int getFooterViewCount() {
        return mFooters.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mOriginalAdapter = adapter;
        mWrapper = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(mWrapper);
    }

    /**
     * 使用者的适配器(不含头部底部)
     */
    public ListAdapter getOriginalAdapter() {
        return mOriginalAdapter;
    }

    private int columns() {
        int n = getNumColumns();
        // getNumColumns can report a value below 1 (for example before auto-fit columns are
        // resolved), so 1 is used to keep the slot arithmetic and divisions valid.
        return n > 0 ? n : 1;
    }

    /**
     * 把 GridView 中的位置换算为使用者适配器中的位置, 头部/底部返回 -1
     */
    public int getDataPosition(int position) {
        // Subtracts every header cell: with 3 columns and 1 header, grid position 3 is item 0, and
        // with 7 items position 10 gives 7, which is out of range and returns -1.
        int p = position - mHeaders.size() * columns();
        return p >= 0 && p < mOriginalAdapter.getCount() ? p : -1;
    }

    /**
     * 宽度撑满整个 GridView 的容器
     */
    private class FullWidthFrame extends FrameLayout {
        FullWidthFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures the frame to the grid's inner width instead of one column, so a header or
            // footer spans the whole row.
            int w = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class WrapperAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        WrapperAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the caller adapter's change events so the grid refreshes when the caller
            // calls notifyDataSetChanged on its own adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Rounds the item count up to whole rows, but only when footers exist: 7 items in 3
         * columns give 9 slots.
         */
        private int dataSlots() {
            int count = adapter.getCount();
            if (mFooters.isEmpty()) return count;
            int c = columns();
            // 底部从新的一行开始
            return (count + c - 1) / c * c;
        }

        @Override
        public int getCount() {
            int c = columns();
            // With 3 columns, 1 header, 7 items and 1 footer: 3 + 9 + 3 = 15 cells.
            return mHeaders.size() * c + dataSlots() + mFooters.size() * c;
        }

        @Override
        public Object getItem(int position) {
            int p = getDataPosition(position);
            return p >= 0 ? adapter.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = getDataPosition(position);
            return p >= 0 ? adapter.getItemId(p) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = getDataPosition(position);
            return p >= 0 && adapter.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int p = getDataPosition(position);
            // IGNORE_ITEM_VIEW_TYPE keeps the grid from recycling header, footer and filler cells
            // into data cells, which is why getView can build them fresh each time.
            return p >= 0 ? adapter.getItemViewType(p) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int c = columns();
            int headerSlots = mHeaders.size() * c;
            if (position < headerSlots) {
                // position / c picks the header row, and only column 0 of that row gets the real
                // view.
                return fullRow(mHeaders.get(position / c), position % c == 0);
            }
            int p = position - headerSlots;
            if (p < adapter.getCount()) {
                return adapter.getView(p, convertView, parent);
            }
            // The filler cells between the last item and the footers exist only when dataSlots
            // rounded the count up.
            if (p < dataSlots()) {
                View empty = new View(getContext());
                empty.setVisibility(INVISIBLE);
                return empty;
            }
            // In the 15-cell example, position 12 gives p = 9 and f = 0, which is the first cell
            // of footer row 0.
            int f = p - dataSlots();
            return fullRow(mFooters.get(f / c), f % c == 0);
        }

        private View fullRow(View v, boolean first) {
            if (first) {
                // The same header view is returned on every bind, so it is taken out of the frame
                // it was in before the last time it was added.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                FullWidthFrame frame = new FullWidthFrame(getContext());
                frame.addView(v);
                return frame;
            }
            // 同一行的其余格: 与头部同高的占位
            View holder = new View(getContext());
            holder.setMinimumHeight(v.getHeight());
            holder.setVisibility(INVISIBLE);
            return holder;
        }
    }
}
