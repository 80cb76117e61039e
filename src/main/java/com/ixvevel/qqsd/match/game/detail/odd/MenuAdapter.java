/*
 * Renders the odds menu titles into a LinearLayout and tracks a single selected position. A tap
 * updates the selection, reports the index through onCheckChangedClick and rebinds.
 * setSelectPosition changes the selection without calling back, so the pager can sync the menu
 * without looping.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

import java.util.List;

public class MenuAdapter extends FullListViewAdapter<String> implements View.OnClickListener {


    /**
     * Starts at 0, the first entry.
     */
    int selectPosition = 0;

    public MenuAdapter(LinearLayout mLayout, List<String> mDatas) {
        super(mLayout, mDatas, R.layout.item_game_detail_menu);
    }

    public void setSelectPosition(int selectPosition) {
        if (selectPosition != this.selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }

    }

    IComCallBacks<Integer> onCheckChangedClick;

    public void setOnCheckChangedClick(IComCallBacks<Integer> onCheckChangedClick) {
        this.onCheckChangedClick = onCheckChangedClick;
    }

    @Override
    public void onBind(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.textView, item);
        holder.setChecked(R.id.textView, position == selectPosition);
        // The position goes in the view's tag so onClick can tell which entry was tapped. onClick
        // casts it straight back to int.
        holder.setTag(R.id.textView, position);
        holder.setOnClickListener(R.id.textView, this);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Tapping the entry that is already selected does nothing and fires no callback.
        if (this.selectPosition != position) {
            this.selectPosition = position;
            if (onCheckChangedClick != null) {
                onCheckChangedClick.call(position);
            }
            notifyDataSetChanged();
        }
    }
}
