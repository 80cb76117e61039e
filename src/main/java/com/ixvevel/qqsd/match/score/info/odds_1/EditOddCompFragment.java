/*
 * Screen for choosing and ordering odds companies: it loads the current list from request 41108
 * with t=2 and saves the ordered ids with t=3. The user can drag rows to reorder them, delete rows
 * through EditComAdapter, or replace the whole list from SelectCompFragment. Every edit path sets
 * isChanged, and 完成 only saves when it is set; otherwise it just closes. onSuccess and onError
 * tell the two requests apart by the flag passed to NetRequest.post, 0 for loading and 1 for
 * saving. A successful save returns type minus one under id1 and finishes.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.fball.detail.odds_1.CompItem;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp.SelectCompFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.ixvevel.qqsd.view.listview.DragListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑赔率公司
 */

public class EditOddCompFragment extends IBaseTitleBarFragment implements NetCallback {
    DragListView lvOddsList;
    EditComAdapter adapter;

    List<CompItem> listCompItems;
    /**
     * Read from the id1 intent extra; -1 means no othertype parameter is sent.
     */
    int type = -1;

    private EmptyLayout mEmptyLayout;
    /**
     * Largest list allowed without the custom-made odds company VIP service; 15 passes, 16 is
     * blocked by vipCheckOK.
     */
    public static final int NUM_COMPANY = 15;
    /**
     * Set by drag, delete and selection results; decides whether 完成 saves or simply closes.
     */
    boolean isChanged = false;


    @Override
    protected void initTitleBarView() {
        // Must run before getDatas, which builds the othertype parameter from type.
        type = mContext.getIntent().getIntExtra("id1", type);
        getTitleBar().setRightText("完成");
        findView();
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        getDatas();
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.rl_001, R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_001://编辑
                // Nothing to hand over until the first load has filled the list.
                if (listCompItems == null) return;
                // 1451 is the request code onGetActivityResult checks for the returned selection.
                startFragmentForRestult(SelectCompFragment.class, 1451, listCompItems, type);
                break;
            case R.id.tvRight://完成

                if (isChanged) {

                    Tools.setDisableForAWhile(v);
                    putCompany();
                } else {
                    mContext.finish();
                }
                break;
        }
    }


    protected void findView() {
        lvOddsList = (DragListView) findViewById(R.id.lv_odds_list);

        mEmptyLayout = new EmptyLayout(mContext, lvOddsList);

        adapter = new EditComAdapter(mContext);
        adapter.setEditOddCompFragment(this);
        lvOddsList.setAdapter(adapter);

        lvOddsList.setDragImageViewID(R.id.ivExchange);
        lvOddsList.setOnDragListener(new DragListView.OnDragListener() {
            @Override
            public void OnDragItem(int startPosition, int endPosition) {
                LogUitls.print(startPosition + "  " + endPosition);
                // Moves the item by removing and reinserting: with A,B,C and a drag from 0 to 2,
                // removing A leaves B,C and inserting at 2 gives B,C,A.
                CompItem item = listCompItems.get(startPosition);
                listCompItems.remove(item);
                listCompItems.add(endPosition, item);
                adapter.notifyDataSetChanged();
                isChanged = true;

            }
        });
    }

    /**
     * 获取赔率公司
     */
    private void getDatas() {
        mEmptyLayout.showLoading();
        Map<String, String> maps = new HashMap<>();
        maps.put("t", "2");
        // Types 4 and 5 are sent as othertype 1; for example type 5 sends "1" and type 2 sends
        // "2".
        if (type > -1) {
            int otherType = type;
            if (otherType == 4 || otherType == 5)
                otherType = 1;
            maps.put("othertype", otherType + "");
        }

        // Flag 0 marks this as the load, matching the 0 checked in onSuccess.
        NetRequest.post("41108", maps, 0, this);
    }

    /**
     * vip 检查
     */
    private boolean vipCheckOK() {
        // Blocks only when the list exceeds NUM_COMPANY and the user lacks the custom-made odds
        // company permission; the dialog offers to open it.
        if (listCompItems.size() > NUM_COMPANY && !AppSaveData.getVipInfo().isVipOddsCompanyCustomMade()) {
            SimpleDialog.create(mContext)
                    .setTvTitle("最多添加" + NUM_COMPANY + "家赔率公司")
                    .setTvContent("开通\"赔率定制服务\"即可使用")
                    .setBtnLeft("取消")
                    .setBtnRight("立即开通")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            VipManager.openVip(mContext, 2, "1");
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * 保存公司
     */
    private void putCompany() {
        if (listCompItems == null || listCompItems.size() == 0) return;
        if (!vipCheckOK()) return;
        Map<String, String> maps = new HashMap<>();
        maps.put("t", "3");
        if (type > -1) {
            int otherType = type;
            if (otherType == 4 || otherType == 5)
                otherType = 1;
            maps.put("othertype", otherType + "");
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (CompItem item : listCompItems) {
            stringBuilder.append(item.id).append(",");
        }
        // Drops the trailing comma, so ids 3, 8 and 12 become "3,8,12".
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        maps.put("comid", stringBuilder.substring(0));
        NetRequest.post("41108", maps, 1, this);
        showDialogForLoading();
    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        if (requestCode == 1451 && isResultOK && data != null) {
            List<CompItem> items = (List<CompItem>) data.getSerializableExtra("extraparams");
            if (items == null) return;
            // The returned list replaces the current one outright and counts as a change even if
            // it holds the same companies.
            listCompItems = items;
            adapter.setDatas(listCompItems);
            isChanged = true;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_edit_odds_company;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {

        // An empty body after a save (flag 1) means success; after a load it means the user has no
        // companies, shown as the empty view.
        if (netEntity.isDataEmpty()) {

            if (1 == netEntity.getFlagAsInteger()) {
                ToastUtils.makeTextAndShow("保存成功");
                // The caller receives type minus one in id1, for example 3 becomes 2.
                type = type - 1;
                Intent i = new Intent();
                i.putExtra("id1", type);
                mContext.setResult(Activity.RESULT_OK, i);
                mContext.finish();

            } else {
                mEmptyLayout.showEmpty();
            }

        } else {
            if (netEntity.getFlagAsInteger() == 0) {

                // Only the load response (flag 0) is parsed; a non-empty save response falls
                // through to just hiding the dialog.
                listCompItems = JSON.parseArray(netEntity.getData(), CompItem.class);
                adapter.setDatas(listCompItems);

                mEmptyLayout.showNormal();
            }
            hideDialogForLoading();
        }

    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        // Only a failed save shows the server's message; both failures switch to the error view,
        // whose button retries the load.
        if (1 == netEntity.getFlagAsInteger()) {
            ToastUtils.makeTextAndShow(netEntity.getMsg());
        }
        mEmptyLayout.showError();
        hideDialogForLoading();
    }
}
