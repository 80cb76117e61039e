/*
 * Shows one league's basketball schedule for a single stage as a list, with last, next and center
 * controls for switching stage. setAPIRequest always sends sid, and adds the current stage's id
 * and d once a parsed response with a current stage exists. onSuccess replaces dataBean, fills the
 * list and redraws the controls. Last and next move the index inside dataBean, and the center
 * control opens a reused ScheduleDialog whose callback sets the index; all three then call
 * onRefresh and show a loading dialog that onSuccess hides. startGetMyData clears dataBean first,
 * so a fresh load starts from sid alone.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.schedule;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;

public class ScheduleBFragment extends IBasePullListViewFragment<ScheduleDataBean.ScheduleBItem> {
    /**
     * Null until the first response is parsed and again after startGetMyData; it feeds both the
     * request parameters and the stage controls.
     */
    ScheduleDataBean dataBean;

    @Override
    protected void initTitleBarListView() {
        // The schedule is a single page with no pull-to-refresh and no scroll loading, so new data
        // comes only from the stage controls.
        listView.addHeaderLine();
        listView.addFooterLine();
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();

        // dataBean is still null here, so this hides rel_flame and shows the default text.
        initBtnData();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> param = new HashMap<>();
        param.put("sid", LeagueBInfoManager.get().getItem(mContext).getSid());
        // On the first request dataBean is null and only sid is sent.
        if (dataBean != null && dataBean.getCurStageList() != null) {
            param.put("stid", dataBean.getCurStageList().id);
            param.put("d", dataBean.getCurStageList().d);
        }
        NetRequest.post("43024", param, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        hideDialogForLoading();
        // Replaces the whole bean, so the stage list and current stage come from the newest
        // response.
        dataBean = ScheduleDataBean.parseData(netEntity);
        listView.setDataFromNetWork(dataBean.getLists());
        initBtnData();
    }

    /**
     * Null dataBean hides rel_flame; otherwise last and next are shown per pickLast and pickNext,
     * and the center shows the current stage name or a default.
     */
    private void initBtnData() {
        if (dataBean == null) {
            setVisibility(R.id.rel_flame, View.GONE);
            setText(R.id.tv_center, mContext.getString(R.string.default_text));
        } else {
            setVisibility(R.id.rel_flame, View.VISIBLE);
            setVisibility(R.id.tv_last, dataBean.pickLast() ? View.VISIBLE : View.GONE);
            setVisibility(R.id.tv_next, dataBean.pickNext() ? View.VISIBLE : View.GONE);
            if (dataBean.getCurStageList() != null) {
                setText(R.id.tv_center, dataBean.getCurStageList().name);
            } else {
                setText(R.id.tv_center, getString(R.string.default_));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last:
                // The index changes before onRefresh so that a request built afterwards by
                // setAPIRequest reads the new current stage.
                dataBean.lastIndex();
                onRefresh();
                showDialogForLoading();
                break;
            case R.id.tv_next:
                dataBean.nextIndex();
                onRefresh();
                showDialogForLoading();
                break;
            case R.id.tv_center:
                // The dialog is built once and reused; its callback reads the dataBean field when
                // it fires, not when it was created.
                if (dialog == null) {
                    dialog = new ScheduleDialog(mContext);
                    dialog.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer obj) {
                            dataBean.setCurIndex(obj);
                            onRefresh();
                            showDialogForLoading();
                        }
                    });
                }
                // Data is pushed again before each show so the highlighted row matches the current
                // index.
                dialog.setDatas(dataBean.getStagelist(), dataBean.getCurIndex());
                dialog.show();
                break;
        }
    }

    @Override
    public void startGetMyData() {
        // Clearing before the super call makes the next request carry only sid and resets the
        // controls to their default state.
        dataBean = null;
        initBtnData();
        super.startGetMyData();
    }

    @Override
    protected void onItemClickSafely(ScheduleDataBean.ScheduleBItem item, int position) {
        BasketDetailActivity.launch(mContext,item.fid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, ScheduleDataBean.ScheduleBItem item, int position) {
        // Only items with a groupName show a title row above them.
        if (item.groupName != null) {
            holder.setVisibility(R.id.tv_title, View.VISIBLE);
            holder.setText(R.id.tv_title, item.groupName);
        } else {
            holder.setVisibility(R.id.tv_title, View.GONE);
        }
        holder.setText(R.id.tv_time, StringUtil.getmatchtime(item.vsdate));
        holder.setText(R.id.tv_namea, item.aname);
        holder.setText(R.id.tv_nameb, item.hname);
        // The score is shown only when both sides are present; otherwise a plain " - " is shown.
        if (item.ascore != null && item.hscore != null) {
            holder.setText(R.id.tv_result, item.ascore + " - " + item.hscore);
        } else {
            holder.setText(R.id.tv_result, " - ");
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_last, R.id.tv_next, R.id.tv_center};
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_basket_leagueinfo_scheduleitem;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_schedule;
    }

    ScheduleDialog dialog;
}
