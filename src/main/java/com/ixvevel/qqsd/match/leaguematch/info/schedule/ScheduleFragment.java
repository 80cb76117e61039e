/*
 * Shows the fixtures of one league round at a time, with previous and next buttons and a center
 * button that opens a round picker. The first request sends only the season ID, and its reply
 * builds the ScheduleBean. Later requests send the stage and round at the bean's cursor; when the
 * reply is a bare fixture array, parseData keeps the bean. Each button moves the cursor, fetches
 * again and shows a loading dialog that onSuccess or onError hides. A change of stage is also
 * stored in LeagueInfoManager and announced on EventBus.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScheduleFragment extends IBasePullListViewFragment<ScheduleItem> {

    ScheduleBean scheduleBean;
    SelectRoundDialog dialog;

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        // scheduleBean is still null here, so this hides the round controls until the first reply
        // arrives.
        initBtnData();

        // Pull refresh and scroll loading are off; new data comes only from startGetMyData and the
        // round controls.
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_schedule;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_last, R.id.tv_next, R.id.tv_center,};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_last:
                scheduleBean.lastRoundIndex();
                onRefresh();
                showDialogForLoading();
                break;
            case R.id.tv_next:
                scheduleBean.nextRoundIndex();
                onRefresh();
                showDialogForLoading();
                break;

            case R.id.tv_center:
                // The dialog is built once and kept; its callback writes the picked index and
                // fetches again.
                if (dialog == null) {
                    dialog = new SelectRoundDialog(mContext);
                    dialog.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer obj) {
                            scheduleBean.setRoundIndex(obj);
                            onRefresh();
                            showDialogForLoading();
                        }
                    });
                }
                // Passes the stages and current index on every open, so the picker reflects moves
                // made with the arrow buttons.
                dialog.setDatas(scheduleBean.allstages, scheduleBean.roundIndex);
                dialog.show();
                break;
        }
    }

    @Override
    public void startGetMyData() {
        // Drops the old bean so the next request is a full one without stid, and hides the
        // controls in the meantime.
        scheduleBean = null;
        initBtnData();

        super.startGetMyData();
    }

    private void initBtnData(){
        if (scheduleBean == null) {
            setVisibility(R.id.rel_flame, View.GONE);
        } else {
            setVisibility(R.id.rel_flame, View.VISIBLE);
            setVisibility(R.id.tv_last, scheduleBean.pickLast() ? View.VISIBLE : View.GONE);
            setVisibility(R.id.tv_next, scheduleBean.pickNext() ? View.VISIBLE : View.GONE);
        }
    }


    private void setCenterBtnTitle(){
        setText(R.id.tv_center, scheduleBean.getCurStageName());
    }

    /**
     * Stage ID of the last request; it starts empty, so the first stage seen always counts as a
     * change.
     */
    String stid = "";

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", LeagueInfoManager.get().getItem(mContext).getSeasonID());
        // With no bean yet, only the season ID is sent.
        if (scheduleBean != null) {
            ScheduleBean.RoundInfo roundInfo = scheduleBean.getCurRoundInfo();
            if(roundInfo == null){
                // A bean with no round entries sends stage "0".
                params.put("stid", "0");
            }else {
                params.put("stid", roundInfo.stageid);
                if (!TextUtils.equals(stid, roundInfo.stageid)) {//阶段更换
                    stid = roundInfo.stageid;

                    LeagueInfoManager.get().getItem(mContext).setstid(roundInfo.stageid);
                    //缓存更改
                    EventBus.getDefault().post(new EventItem.ChangestageidEvent());
                }

                // rid is sent only for entries that have a round.
                if (roundInfo.round != null) {
                    params.put("rid", roundInfo.round);
                }
            }


        }
        NetRequest.post("50001", params, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        hideDialogForLoading();

        if(netEntity.isDataEmpty()){
            listView.showEmpty();
            return;
        }

        // Passing the old bean lets an array reply keep the cursor and the stage data.
        scheduleBean = ScheduleBean.parseData(scheduleBean,netEntity.data);

        listData.clear();

        listView.setDataFromNetWork(scheduleBean.lists);

        setCenterBtnTitle();

        // Runs after parseData so the arrow buttons reflect the new index.
        initBtnData();
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        super.onError(netEntity);
        // Hides the loading dialog that a round button may have shown.
        hideDialogForLoading();
    }

    @Override
    protected void onItemClickSafely(ScheduleItem item, int position) {
        FBallDetailFragment_new.launch(mContext, item.fixtureid);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ScheduleItem> listData) {
        return new ScheduleAdapter(mContext, listData);
    }
}
