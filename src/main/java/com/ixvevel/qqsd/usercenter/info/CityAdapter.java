/*
 * Binds city names into list rows and styles each row by its mode, so a list can look like a
 * picker wheel.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.model.City;

import java.util.List;

public class CityAdapter extends SuperAdapter<City> {

    public CityAdapter(Context context, List<City> listDatas) {
        super(context, listDatas, R.layout.item_useinfo_city);
    }

    @Override
    protected void onBind(BaseViewHolder holder, City item, int position) {
        TextView tvCity = (TextView) holder.getView(R.id.tv_cityitem);
        tvCity.setText(item.getContent());
        // Mode 1 is the centred selection at 24 dp and mode 2 the rows beside it at 20 dp. Any
        // other mode styles the outer rows at 16 dp. Each mode uses its own colour resource.
        int mode = item.getMode();
        //显示样式
        switch (mode) {
            case 1:
                tvCity.setTextColor(mContext.getResources().getColor(R.color._000000));
                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                break;
            case 2:
                tvCity.setTextColor(mContext.getResources().getColor(R.color._A0808080));
                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                break;
            default:
                tvCity.setTextColor(mContext.getResources().getColor(R.color._55DCDCDC));
                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                break;
        }
    }
}
