/*
 * Shows one game category's leagues in a grid with their counts, dims unchecked ones and toggles
 * an item on tap. The parent filter fragment assigns gameId and filterItems directly before the
 * page is set up, calls setSelected for its all and inverse buttons, and reads getListData on
 * confirm. Checked state lives on the item objects the parent also stores in its map, so toggles
 * here are what the parent reads back.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsGirdViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

public class GVPointRFilterItemFragment extends IBaseTipsGirdViewFragment<GVPointRFilterItem> {
    private static final String TAG = "GVPointRFilterItemFragm";
    /**
     * Assigned directly by the parent, not through arguments; filterItems may be null when the
     * category has no leagues.
     */
    int gameId;
    List<GVPointRFilterItem> filterItems;

    @Override
    protected void initTitleBarListView() {
        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();

        getTipsView().getEmptyLayout().setEmptyMessage("当前没有赛事，请选择其它联赛分类");
        // Hands the parent's list, possibly null, to the base list.
        setListDataAndNotifyData(filterItems);

        LogUitls.print(TAG, (filterItems == null ? "null" : (filterItems.size() + " FFFFFFFFFFFFFF" + gameId)));
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<GVPointRFilterItem> listData) {

        return new DataAdapter(mContext, listData);
    }


    /**
     * Sets every item on this page to the same state, then refreshes once.
     */
    public void setSelected(boolean selected) {
        List<GVPointRFilterItem> vList = getListData();
        for (GVPointRFilterItem item : vList) {
            item.setChecked(selected);
        }

        getAdapter().notifyDataSetChanged();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_send_viewpoint_filter_item;
    }

    private static class DataAdapter extends SuperAdapter<GVPointRFilterItem> implements View.OnClickListener {

        private DataAdapter(Context context, List<GVPointRFilterItem> data) {
            super(context, data, R.layout.item_game_viewpoint_recd_filter);
        }

        @Override
        protected void onBind(BaseViewHolder holder, GVPointRFilterItem t,
                              int positon) {
            View v;
            v = holder.getView(R.id.llContainer);
            // The bound item is stored as the view's tag on every bind, so a recycled row's click
            // always toggles the item it currently shows.
            v.setOnClickListener(this);
            v.setTag(t);
            TextView tvNum = (TextView) holder.getView(R.id.tvNum);
            tvNum.setText(String.valueOf(t.num));
            TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
            tvTitle.setText(t.getTitle());

            ImageView imageView = (ImageView) holder.getView(R.id.imageView);
            // Checked rows show the icon untinted with dark text; unchecked rows tint the icon and
            // both texts with the light grey.
            if (t.isChecked()) {
                imageView.setColorFilter(null);
                tvTitle.setTextColor(0xFF333333);
                tvNum.setTextColor(0xFF333333);
            } else {
                imageView.setColorFilter(0xFFECECF0);
                tvTitle.setTextColor(0xFFECECF0);
                tvNum.setTextColor(0xFFECECF0);
            }

        }

        @Override
        public void onClick(View v) {
            GVPointRFilterItem t = (GVPointRFilterItem) v.getTag();
            // Toggling changes the shared item, so the parent sees the new state on confirm.
            t.toggle();

            notifyDataSetChanged();
        }
    }
}
