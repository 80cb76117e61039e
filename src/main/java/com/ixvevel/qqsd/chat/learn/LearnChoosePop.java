/*
 * A popup window holding a grid of choosable labels. The grid's adapter is built from the given
 * list, and taps go to the caller's callback. The caller marks the current choice with
 * initSelectDatas. Clicking tv_001 closes the popup.
 */
package com.ixvevel.qqsd.chat.learn;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.popwindow.IBasePopupWindow;

import java.util.List;

public class LearnChoosePop extends IBasePopupWindow {

    private GridView mGlist;
    private LearnChooseAdapter mAdapter;
    public LearnChoosePop(Context context,List<LearnPosttage> listData,IComCallBacks<Integer> comCallBacks) {
        super(context);
        mGlist = ((GridView) findViewByID(R.id.gv_choose));
        mAdapter = new LearnChooseAdapter(context, listData);
        mGlist.setAdapter(mAdapter);
        // Set right after the adapter is created, so taps are never lost to a null callback.
        mAdapter.setComCallBacks(comCallBacks);
    }

    /**
     * Clears every item and then selects only the one at position, so at most one label is
     * highlighted. An index out of the list's range throws.
     */
    public void initSelectDatas(int position) {
        for (LearnPosttage learnPosttage : mAdapter.getAllData()) {
            learnPosttage.isSelect = false;
        }
        mAdapter.getAllData().get(position).isSelect = true;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_001
        };
    }

    @Override
    public void onClick(View v) {
        // Only tv_001 is registered in setClickIDs, so every click reaching here closes the popup.
        dismiss();
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_learnchoose;
    }
}
