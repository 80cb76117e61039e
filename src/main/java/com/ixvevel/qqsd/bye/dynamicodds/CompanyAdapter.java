/*
 * Binds each company entry's name into `item_company_list`, coloring it differently when its flag
 * is set.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class CompanyAdapter extends SuperAdapter<CompanyObject> {
    public CompanyAdapter(Context context, List<CompanyObject> list) {
        super(context, list, R.layout.item_company_list);
    }

    @Override
    protected void onBind(BaseViewHolder holder, CompanyObject item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(item.getName());
        // A flagged item uses color _829CC0; every other item uses _333333.
        tvName.setTextColor(mContext.getResources().getColor(item.isFlag() ? R.color._829CC0 : R.color._333333));

    }
}
