/*
 * Draws each row of the all-leagues filter list as an optional letter title followed by three
 * league cells, each showing a name and a count, coloured by its selection state. onBind stores
 * each cell's row position and column index as view tags. The shared click listener reads those
 * tags back, toggles that league, redraws the list and passes the clicked view to the registered
 * callback.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

public class AllFilterAdapter extends SuperAdapter<AllFilterItem> {
    /**
     * Receives each cell click after the selection has been toggled; while it is null, clicks only
     * toggle and redraw.
     */
    IComCallBacks comCallBacks;
    public AllFilterAdapter(Context context, List<AllFilterItem> items) {
        super(context, items, R.layout.item_screen_newall);
    }

    public void setComCallBacks(IComCallBacks comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    /**
     * Parallel arrays: index i gives the frame, name view and count view of column i, matching the
     * three slots of AllFilterItem.items.
     */
    final int[] flameids = {R.id.rel_frame1, R.id.rel_frame2, R.id.rel_frame3};
    final int[] tvlableids = {R.id.tv_label010, R.id.tv_label020, R.id.tv_label030};
    final int[] tvNumids = {R.id.tv_label011, R.id.tv_label021, R.id.tv_label031};
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These tags are set in onBind: the plain tag is the row index in mList and
            // R.id.tag_first is the column 0 to 2, so a click on the second cell of row 4 toggles
            // mList.get(4).getItemAtIndex(1).
            int parentIndex = (int) v.getTag();
            int childIndex = (int) v.getTag(R.id.tag_first);
            mList.get(parentIndex).getItemAtIndex(childIndex).exchangeSelectedVar();
            // Redraws every row so the clicked cell's colours and background follow its new state.
            notifyDataSetChanged();

            if (comCallBacks != null)
                comCallBacks.call(v);
        }
    };

    private void fillFrameData(View frameView, TextView tvName, TextView tvNum, LidCommonItem lidItem) {
        if (lidItem != null) {
            frameView.setVisibility(View.VISIBLE);
            tvName.setText(lidItem.getGroupName());
            tvNum.setText(lidItem.getCountNum());
            if (lidItem.isSelected()) {
                tvName.setTextColor(0xFFFFFFFF);
                tvNum.setTextColor(0xFFFFFFFF);
                frameView.setBackgroundResource(R.drawable.screening_item_bg);
            } else {
                tvName.setTextColor(0xFF666666);
                tvNum.setTextColor(0xFFAAAAAA);
                frameView.setBackgroundResource(R.drawable.screening_item_uncheck);
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty column's space, so a row with one or two
            // leagues stays aligned with full rows.
            frameView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onBind(BaseViewHolder holder, AllFilterItem item, int position) {

        TextView tvTitle = (TextView) holder.getView(R.id.catalog);

        //设置标题
        if (item.isTitleEmpty()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.title);
        }

        //设置赛事数据
        for (int i = 0; i < 3; i++) {
            View frameView = holder.getView(flameids[i]);
            TextView tvLable = (TextView) holder.getView(tvlableids[i]);
            TextView tvNumCount = (TextView) holder.getView(tvNumids[i]);
            LidCommonItem lidItem = item.getItemAtIndex(i);
            fillFrameData(frameView, tvLable, tvNumCount, lidItem);
            frameView.setTag(position); //在第几个元素
            frameView.setTag(R.id.tag_first, i); //在第几个frame
            frameView.setOnClickListener(onClickListener);
        }
    }
}
