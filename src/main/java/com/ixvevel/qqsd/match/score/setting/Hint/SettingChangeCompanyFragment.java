/*
 * Shows the company list received from the launching screen, titled by the incoming type, and
 * returns the id of the tapped company as an OK result before closing. SettingChooseAdapter
 * renders the rows from the same list.
 */
package com.ixvevel.qqsd.match.score.setting.Hint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.setting.SettingChooseAdapter;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

/**
 * 盘口公司列表Fragment
 */
@NameAnno(name = "数据提醒→公司选择")
public class SettingChangeCompanyFragment extends IBaseTipsListViewFragment<SettingItem> {

    public int type = 0;

    @Override
    protected void initTitleBarListView() {
        Intent intent = mContext.getIntent();
        // A type of 0 picks the first title below; any other value picks the second.
        type = intent.getIntExtra("id1", 0);
        List fen_lilst = (List<SettingItem>) intent.getSerializableExtra("id2");
        LogUitls.print("fen_lilst",fen_lilst.size());

        getTitleBar().setTitleText(type == 0 ? "欧赔提醒" : "亚盘提醒");

        getTipsView().addHeaderLine();
        getTipsView().setDivider1pxHeight();

        setListDataAndNotifyData(fen_lilst);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<SettingItem> listData) {
        return new SettingChooseAdapter(mContext, listData);
    }

    @Override
    protected void onItemClickSafely(SettingItem item, int position) {
        // Only the tapped item's id goes back; the caller reads it and updates the selection flags
        // in its own list.
        mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(item.id));
        mContext.finish();
    }


}
