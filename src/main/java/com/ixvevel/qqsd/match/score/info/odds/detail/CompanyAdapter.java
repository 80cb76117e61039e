package com.ixvevel.qqsd.match.score.info.odds.detail;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

/**
 * 赔率详情左侧的公司列表，选中的公司高亮
 */
public class CompanyAdapter extends SuperAdapter<String> {

    private int checkedId = -1;

    public CompanyAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_company_list);
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    public int getCheckedId() {
        return checkedId;
    }

    @Override
    protected void onBind(BaseViewHolder holder, String name, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(name);
        boolean checked = position == checkedId;
        tvName.setTextColor(mContext.getResources().getColor(checked ? R.color._3465A6 : R.color._333333));
        tvName.setBackgroundColor(mContext.getResources().getColor(checked ? R.color._FFFFFF : R.color._F1F5F8));
    }
}
