/*
 * Lists three data types to choose from. When extra id1 is 0 the list is built from
 * FilterAllConfig's current type, and the choice only goes back to the caller as a RESULT_OK
 * intent. Otherwise the basketball list's choice is saved into BBallFilterConfig and announced
 * through BasketballFragment's static fields. Both paths close the screen after a tap.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;

import java.util.List;

//列表
@NameAnno(name = "设置→赔率类型")
public class SettingChooseOddFragment extends IBaseTipsListViewFragment<SettingItem> {
    private FilterAllConfig item;
    private int speciesType = 0;
    BBallFilterConfig config = BBallFilterConfig.getConfig();

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<SettingItem> listData) {
        return new SettingChooseAdapter(mContext, listData);
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("数据类型")
                .setDarkStyle()
                .addBodyView(R.layout.divider_common_20);
        getTipsView().setDivider1pxHeight();
        Intent mIntent = mContext.getIntent();
        speciesType = mIntent.getIntExtra("id1", 0);
        List<SettingItem> list;
        if (speciesType == 0) {
            item = FilterAllConfig.getConfig();
            // The rows have ids 1 to 3, and the row equal to the stored type starts checked.
            list = new SettingItem().initListFoot(item.getOddTypeID());
        } else {
            list = new SettingItem().initListBasket(config.getOddTypeID());
        }
        setListDataAndNotifyData(list);
    }

    @Override
    protected void onItemClickSafely(SettingItem data, int position) {
        if (speciesType == 0) {
            // The choice is not saved here, so the caller must handle the result.
            mContext.setResult(mContext.RESULT_OK, AppLauncherUtils.getIntentOfParams(data));
        } else {
            config.setOddType(data);
            BBallFilterConfig.saveConfig();
            // stid holds the chosen id as a string, and isChangeData tells the fragment to reload.
            BasketballFragment.stid = "" + data.id;
            BasketballFragment.isChangeData = true;
        }
        mContext.finish();
    }
}
