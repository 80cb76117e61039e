/*
 * Binds odds-company rows that may carry a group header above them. showtype decides the header: 2
 * hides it, 1 shows a plain grey default header, and 3 shows a VIP header. The VIP header's icon
 * depends on whether the user currently has the odds-company customisation service, read at bind
 * time.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

//公司
public class SettingChooseCompanyAdapter extends SuperAdapter<SettingItem> {

    public SettingChooseCompanyAdapter(Context context, List<SettingItem> datas) {
        super(context, datas, R.layout.item_settingchoose_company);
    }


    @Override
    protected void onBind(BaseViewHolder holder, SettingItem item, int position) {

        TextView tvLable = (TextView) holder.getView(R.id.tv_lable);
        // Visibility is set on every bind because rows are recycled and a reused view may still
        // show an earlier header. Any showtype other than 1, 2 or 3 keeps the label visible with
        // whatever it last held.
        tvLable.setVisibility(item.showtype == 2 ? View.GONE : View.VISIBLE);
        switch (item.showtype) {
            case 1:
                tvLable.setText(item.lable);//默认
                tvLable.setTextColor(mContext.getResources().getColor(R.color._848B91));
                // Clears the icon and padding in case this recycled view last showed a VIP header.
                tvLable.setCompoundDrawables(null, null, null, null);
                tvLable.setCompoundDrawablePadding(Tools.getDimen750Px(0));
                break;
            case 3:
                // The VIP state is read on each bind, so notifyDataSetChanged after a state change
                // is enough to swap the icon.
                boolean isflg = AppSaveData.getVipInfo().isVipOddsCompanyCustomMade();
                LogUitls.print("fen_isflg", isflg);
                Drawable drvaleble;
                if (isflg) {
                    drvaleble = mContext.getResources().getDrawable(R.drawable.ic_vipdata2);
                } else {
                    drvaleble = mContext.getResources().getDrawable(R.drawable.ic_vipdata2_default);
                }
                // Drawables passed to setCompoundDrawables need explicit bounds, or they are not
                // drawn.
                drvaleble.setBounds(0, 0, drvaleble.getMinimumWidth(), drvaleble.getMinimumHeight());
                tvLable.setCompoundDrawables(drvaleble, null, null, null);
                tvLable.setCompoundDrawablePadding(Tools.getDimen750Px(10));
                tvLable.setText(item.lable);
                break;
        }

        holder.setText(R.id.tv_name, item.name);
        ((CheckBox) holder.getView(R.id.cv_button)).setChecked(item.isSelected);

    }
}
