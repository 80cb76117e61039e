/*
 * Polls every three seconds for brief score updates for one game and merges them into the items
 * already shown. The constructor starts the loop straight away, and the owner forwards onPause,
 * onResume and onDestory to it. Each tick sends request 71005 with gid only while the app reports
 * the game page and the host activity reports the match item. The response is parsed through
 * RxJavaUtils.doTask, and handleData applies the changes, refreshes the adapter and passes the
 * count to an optional callback.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;

import java.util.List;

/**
 * 电竞列表得数据刷新助手
 */

public class GameDataRefreshHelper {

    private static final String TAG = "GameDataRefreshHelper";

    private Context context;
    private HanderLoopHelper loopHelper;
    private int gamdId;
    private List<GameItem> listData;
    private BaseAdapter adapter;
    private IComCallBacks comCallBacks;

    /**
     * context must be a MainNewActivity, because checkData casts it. listData is kept by reference
     * and updated in place, so it should be the same list the adapter shows.
     */
    public GameDataRefreshHelper(Context context, int gamdId, List<GameItem> listData, BaseAdapter adapter) {


        this.context = context;
        this.gamdId = gamdId;
        this.listData = listData;
        this.adapter = adapter;

        loopHelper = new HanderLoopHelper();
        loopHelper.setLoopTimeMillis(TIME_DELAY);

        loopHelper.setLoopCallBacks(new IComCallBacks() {

            @Override
            public void call(Object object) {
                checkData();
            }

        });

        // Polling starts during construction, so a request can fire before setComCallBacks is
        // called, and updates from it are not reported to that callback.
        loopHelper.startLoop();
    }

    public void handleFirstDateParams() {

    }

    public void onPause() {
        loopHelper.onPause();
        LogUitls.print(TAG, "onPause gamdId " + gamdId);
    }

    public void onResume() {
        loopHelper.onResume();
        LogUitls.print(TAG, "onResume gamdId " + gamdId);
    }

    public void onDestory() {
        loopHelper.onDestory();
    }

    public void checkData() {

        if (!AppSaveData.getAppConst().isGamePage()) {
            return;
        }

        // This cast throws if context is not a MainNewActivity.
        if (!((MainNewActivity) context).isMatchItem()) {
            return;
        }
        NetBuilder.create(context).add("gid", gamdId).setiMessage(IMessage.noMessage).start("71005", new NetCallbackImpl() {
            @Override
            public void onSuccess(final NetEntity entity) throws Exception {

                // Parsing runs inside doTask, and handleData is called from onTaskCompleted with
                // the parsed list.
                RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<List<GameSimpleItem>>() {

                    @Override
                    public List<GameSimpleItem> onDoTask() throws Exception {
                        return GameConstant.parseDataGameSimpleItem(entity);
                    }

                    @Override
                    public void onTaskCompleted(List<GameSimpleItem> object) {
                        handleData(object);
                    }

                });


            }
        });

    }

    /**
     * Does nothing when no items are shown. Otherwise the adapter is refreshed once, and the
     * callback runs, only when at least one item changed.
     */
    private void handleData(List<GameSimpleItem> list) {
        if (!listData.isEmpty()) {
            int count = 0;
            for (GameItem item : listData) {
                for (GameSimpleItem temp : list) {
                    // The inner loop stops at the first update for which updateData returns true.
                    // count is therefore the number of shown items that changed: with 10 items and
                    // 2 changes, the callback receives 2.
                    if (item.updateData(temp)) {
                        count++;
                        break;
                    }
                }
            }
            if (count > 0) {
                adapter.notifyDataSetChanged();
                if (comCallBacks != null) {
                    comCallBacks.call(count);
                }
            }
        }
    }


    /**
     * 3000 ms between polls, applied when the constructor sets up the loop.
     */
    public static final int TIME_DELAY = 1000 * 3;

    /**
     * Optional. It receives the number of updated items as an Integer after each poll that changed
     * something.
     */
    public void setComCallBacks(IComCallBacks comCallBacks) {
        this.comCallBacks = comCallBacks;
    }
}
