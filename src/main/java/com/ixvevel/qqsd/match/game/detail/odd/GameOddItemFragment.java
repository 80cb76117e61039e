/*
 * Shows one odds category as a list without paging: setAPIRequest posts request "71011" with the
 * cid set by the parent and the fid from GameCacheManager, and the base class passes each result
 * to onAdapterBind. Each row shows the item name as its title, and its nested rows are drawn by an
 * OddVSAdapter that is kept on the row's container.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;

public class GameOddItemFragment extends IBasePullListViewFragment<GameOddItem> {


    String cid;

    /**
     * Call this before the fragment requests data, because setAPIRequest reads cid.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    protected void initTitleBarListView() {
        // Scroll loading and pull-to-refresh are both turned off, so this list has no paging or
        // refresh gesture.
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();
        listView.addFooterView(R.layout.space_footer);
    }


    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext)
                .add("cid", cid)
                .add("fid", GameCacheManager.getInstance().getItem(mContext).getFid())
                .start("71011", this);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_game_odd_item;
    }

    @Override
    protected void onItemClickSafely(GameOddItem item, int position) {

    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, GameOddItem item, int position) {
        holder.setText(R.id.tvTitle, item.name);
        LinearLayout llContainer = (LinearLayout) holder.getView(R.id.llContainer);
        // the sub adapter is cached on the container to reuse it across binds
        OddVSAdapter oddVSAdapter = (OddVSAdapter) llContainer.getTag();
        // A recycled row reuses the adapter stored in its tag, and setDatas swaps in the new
        // item's sub-list.
        if (oddVSAdapter == null) {
            oddVSAdapter = new OddVSAdapter(llContainer);
            llContainer.setTag(oddVSAdapter);
        }
        oddVSAdapter.setDatas(item.list);
    }
}
