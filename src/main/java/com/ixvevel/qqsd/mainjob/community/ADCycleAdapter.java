/*
 * Supplies a CycleAdapter with one page per BaseAppGoItem in the list passed to the parent.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.bye.main.AdView;
import com.ixvevel.qqsd.main.BaseAppGoItem;

import java.util.List;

public class ADCycleAdapter extends CycleAdapter<BaseAppGoItem> {
    public ADCycleAdapter(Context mContext, List<BaseAppGoItem> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View onCreateView(BaseAppGoItem item) {
        // Each call builds a new AdView for the item and returns its root view.
        return new AdView(mContext, item).getRootView();
    }
}
