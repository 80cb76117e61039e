/*
 * Binds SettingItem rows into the single-choice layout, showing each row's name and checking its
 * box from isSelected.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class SettingChooseAdapter extends SuperAdapter<SettingItem> {

    public SettingChooseAdapter(Context context, List<SettingItem> datas) {
        super(context, datas, R.layout.item_settingchoose);
    }

    @Override
    protected void onBind(BaseViewHolder holder, SettingItem item, int position) {
        holder.setText(R.id.tv_name, item.name);
        ((CheckBox) holder.getView(R.id.cv_button)).setChecked(item.isSelected);
    }
}
