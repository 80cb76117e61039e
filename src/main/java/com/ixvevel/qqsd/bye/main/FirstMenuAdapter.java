/*
 * Binds first-level menu rows from the list given to the constructor. Each row shows the item's
 * name with its image set on the same text view through TextViewUtils, and shows a "new" badge
 * only when isNew is true.
 */
package com.ixvevel.qqsd.bye.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;

import java.util.List;

/**
 * 一级菜单的adapter
 */

public class FirstMenuAdapter extends SuperAdapter<FindMenuItem> {


    public FirstMenuAdapter(Context context, List<FindMenuItem> dataItems) {
        super(context, dataItems, R.layout.item_firstmenu);
    }

    @Override
    protected void onBind(BaseViewHolder holder, FindMenuItem item, int position) {
        TextView view = (TextView) holder.getView(R.id.tv_name);
        view.setText(item.name);
        TextViewUtils.setDrawable(view, item.image, 1);
        holder.setVisibility(R.id.im_new, item.isNew ? View.VISIBLE : View.GONE);
    }
}
