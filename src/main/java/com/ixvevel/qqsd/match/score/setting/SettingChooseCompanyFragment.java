/*
 * Lists odds companies to choose from. When extra id1 is 0 the rows come from extras id3 (default)
 * and id4 (VIP) and save into FilterAllConfig; otherwise a fixed list saves into
 * BBallFilterConfig. In the first path, VIP rows are locked unless extra id2 is "1". Any activity
 * result re-queries the server to refresh that lock.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.vip.VipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "设置→公司选择")
public class SettingChooseCompanyFragment extends IBaseTipsListViewFragment<SettingItem> {
    private FilterAllConfig item;
    private int speciesType = 0;
    /**
     * This is read once, when the fragment is constructed.
     */
    BBallFilterConfig config = BBallFilterConfig.getConfig();

    /**
     * Becomes true when extra id2 is "1", or later when a refresh reports oddscompanychange as
     * "1".
     */
    private boolean isFlgVip = false;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setDarkStyle();
        getTitleBar().setVisibility(View.VISIBLE);
        getTitleBar().setTitleText("赔率公司");
        Intent mIntent = mContext.getIntent();
        speciesType = mIntent.getIntExtra("id1", 0);
        List<SettingItem> listitem = new ArrayList<>();

        if (speciesType == 0) {
            item = FilterAllConfig.getConfig();
            isFlgVip = "1".equals(mIntent.getStringExtra("id2"));

            // Both list extras are required on this path, because listchange iterates them without
            // a null check.
            List<String> listdefault = mIntent.getStringArrayListExtra("id3");
            List<String> listvip = mIntent.getStringArrayListExtra("id4");

            listitem.addAll(listchange(listdefault, item.getCompID(), 1));
            // Default rows come before VIP rows, and the first row of each group carries that
            // group's header.
            listitem.addAll(listchange(listvip, item.getCompID(), 3));
        } else {
            listitem = new SettingItem().initListCompany(config.getCompID());
        }
        getTipsView().setDivider1pxHeight();
        setListDataAndNotifyData(listitem);
    }

    /**
     * Converts company entries into rows, marking the one whose id equals seleleid. index counts
     * every entry, including ones that fail to parse, so a bad first entry leaves the group with
     * no header. For example, three default entries give the first row the label "默认(3家）" with
     * showtype 1, while the other two keep showtype 2. isdefult is true only for group 1 rows.
     */
    public List<SettingItem> listchange(List<String> lisdata, int seleleid, int showlable) {
        List<SettingItem> list = new ArrayList<>();
        int index = -1;
        for (String da : lisdata) {
            ++index;
            try {
                SettingItem item = new SettingItem();
                String[] daarr = da.replace("[", "").replace("]", "").replace("\"", "").split(",");
                item.id = Integer.valueOf(daarr[0]);
                if (index == 0) {
                    if (showlable == 1) {
                        item.lable = ("默认(" + lisdata.size() + "家）");
                    } else {
                        item.lable = ("包月专享(" + lisdata.size() + "家）");
                    }
                    item.showtype = showlable;
                }
                item.isdefult = (showlable == 1);
                if (item.id == seleleid) {
                    item.isSelected = true;
                }
                item.name = daarr[1];
                list.add(item);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<SettingItem> listData) {
        return new SettingChooseCompanyAdapter(mContext, listData);
    }

    @Override
    protected void onItemClickSafely(SettingItem data, int position) {
        if (speciesType == 0) {
            // A non-subscriber tapping a VIP row gets the subscribe dialog, and only when
            // isLoginAndRedict returns true. Default rows are always selectable.
            if (!isFlgVip && !data.isdefult) {//未包月时提示开通
                if (LoginManager.isLoginAndRedict(mContext, 1000)) {
                    SimpleDialog.create(mContext)
                            .setTvTitle("选择扩展公司")
                            .setTvContent("请先开通“赔率公司定制”服务")
                            .setBtnLeft("取消")
                            .setBtnRight("立即开通")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog dialog) {
                                    VipManager.openVip(mContext, 2, "9");
                                }
                            });
                }
            } else {
                // Persists the chosen id and name, returns the row to the caller as the RESULT_OK
                // intent, and closes the screen.
                data.isSelected = true;
                item.setCompID(data.id);
                item.setCompName(data.name);
                FilterAllConfig.saveConfig();
                mContext.setResult(mContext.RESULT_OK, AppLauncherUtils.getIntentOfParams(data));
                mContext.finish();
            }
        } else {
            // This path returns no result intent. It persists the choice and sets
            // BasketballFragment's static flag and cid, so that screen picks up the new company.
            config.setCompName(data.name);
            config.setCompID(data.id);
            BBallFilterConfig.saveConfig();
            BasketballFragment.isChangeData = true;
            BasketballFragment.cid = "" + data.id;
            mContext.finish();
        }

    }

    //更新vip信息
    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Runs after any activity result, whether or not it was OK, such as coming back from login
        // or subscription. It re-reads oddscompanychange from the server response and redraws the
        // rows so that the lock and VIP icon update.
        super.onGetActivityResult(isResultOK, requestCode, data);
        NetRequest.post("20040", new HashMap<>(), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                ScoreSettingItem item = JSON.parseObject(entity.data, ScoreSettingItem.class);// 解析
                isFlgVip = "1".equals(item.oddscompanychange);
                getAdapter().notifyDataSetChanged();
            }
        });
    }
}
