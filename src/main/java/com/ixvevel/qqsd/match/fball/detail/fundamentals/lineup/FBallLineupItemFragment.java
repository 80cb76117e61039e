/*
 * List fragment that shows one lineup. setDatas sorts the first list by role, marks a row as a
 * section title wherever the role changes, appends the second list under one extra title and hands
 * the merged list to the adapter. If the list view does not exist yet, initTitleBarListView pushes
 * the stored list once it does.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals.lineup;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.util.Utils;

import java.util.Collections;
import java.util.List;


public class FBallLineupItemFragment extends IBaseTipsListViewFragment<FBallLineupItem> {
    List<FBallLineupItem> firstItem;

    public void setDatas(List<FBallLineupItem> firstItem, List<FBallLineupItem> secondItem) {
        this.firstItem = firstItem;
        handleData(firstItem, secondItem);
        updateData();
    }

    private void handleData(List<FBallLineupItem> firstItem, List<FBallLineupItem> secondItem) {

        // Sorting mutates the caller's list in place, so it must be non-null and modifiable.
        // Titles are decided after sorting by comparing each role with the previous row's role.
        Collections.sort(firstItem);
        String lastTitle = null;
        for (FBallLineupItem item : firstItem) {
            if (item.role.equals(lastTitle)) {
                item.isTitle = false;
            } else {
                lastTitle = item.role;
                item.isTitle = true;
            }
        }
        if (!Utils.isListEmpty(secondItem)) {
            firstItem.addAll(secondItem);
            // The appended items are the same objects, so marking the first one after addAll still
            // shows in the merged list; its role is replaced by a fixed header text.
            secondItem.get(0).isTitle= true;
            secondItem.get(0).role="替补";
        }
    }

    @Override
    protected void initTitleBarListView() {
        updateData();
    }

    private void updateData() {
        // tipsView is null until the view is built; initTitleBarListView calls this again at that
        // point.
        if (tipsView != null) {
            setListDataAndNotifyData(firstItem);
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_fball_detail_lineup;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, FBallLineupItem item, int position) {
        if (item.isTitle) {
            holder.setVisibility(R.id.tvTitle, View.VISIBLE);
            holder.setVisibility(R.id.line, View.VISIBLE);
            holder.setText(R.id.tvTitle, item.role);
        } else {
            holder.setVisibility(R.id.tvTitle, View.GONE);
            holder.setVisibility(R.id.line, View.GONE);
        }
        holder.setText(R.id.tvNum, item.number);
        holder.setText(R.id.tvName, item.player);
        // The country text is cleared on every bind.
        holder.setText(R.id.tvCountry, null);
        holder.setImageUrlAsPerson(R.id.cirImageView, item.headimg);

    }


    @Override
    protected void onItemClickSafely(FBallLineupItem item, int position) {

    }
}
