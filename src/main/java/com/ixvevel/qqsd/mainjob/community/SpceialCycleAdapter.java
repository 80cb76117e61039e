/*
 * Cycle adapter for special box items; each page's view comes from a box view chosen for its item.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.mainjob.community.special.AbsBoxViewManager;
import com.ixvevel.qqsd.mainjob.community.special.BaseBoxView;
import com.ixvevel.qqsd.mainjob.community.special.RBoxItem;

import java.util.List;

public class SpceialCycleAdapter extends CycleAdapter<RBoxItem>
{

    public SpceialCycleAdapter(Context mContext, List<RBoxItem> mDatas)
    {
        super(mContext, mDatas);
    }

    @Override
    public View onCreateView(RBoxItem item)
    {
        // AbsBoxViewManager.create picks the box view for the item, which is bound to the item
        // before its view is returned.
        BaseBoxView absBoxViewManager = AbsBoxViewManager.create(mContext, item);
        absBoxViewManager.setData(item);
        return absBoxViewManager.getView();
    }
}
