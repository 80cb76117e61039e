/*
 * Runs BasketBallDBHelper work on new background threads and hands results to callbacks on the
 * main thread through a Handler bound to the main Looper. The reload path clears a tab's rows,
 * inserts the fresh list and reads back the requested leagues. It then sorts, de-duplicates and
 * marks date headers before posting. Single-row and odds updates run without a callback.
 * getMatchPorpertyItems is the exception: it queries and calls back on the calling thread.
 */
package com.ixvevel.qqsd.match.basketball.db;

import android.os.Handler;
import android.os.Looper;

import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.basketball.BasketBallOdds;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.CalcTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据库操作大多放在子线程执行，结果通过回调对象在主线程返回
 */

public class DataDelayerHelper {

    /**
     * Bound to the main Looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private BasketBallDBHelper helper;

    private static DataDelayerHelper instence;

    private DataDelayerHelper() {
        helper = BasketBallDBHelper.getInstance();
    }

    public static DataDelayerHelper getInstence() {

        if (instence == null) {
            synchronized (DataDelayerHelper.class) {
                instence = new DataDelayerHelper();
            }
        }

        return instence;
    }

    /**
     * 移除单例及其持有的数据库帮助类
     */
    public static void removeInstence() {
        // Clearing the instance means the next getInstence call builds a new one.
        instence.helper = null;
        instence = null;
    }

    /**
     * 排序、去重，并设置每条数据是否显示日期
     *
     * @param list
     * @param tabPage
     */
    private static void handleSomeData(List<BasketBall> list, int tabPage) {
        // Sorting changes the caller's list in place. Duplicates are dropped via listNoReplict,
        // which then replaces the list's contents, and the date flags are set on those objects.
        if (list == null || list.size() == 0) {
            return;
        }

        //进行顺序的重新排列
        Collections.sort(list);
        //去掉fid相邻重复的数据
        List<BasketBall> listNoReplict = new ArrayList<>();
        BasketBall score = null;
        for (BasketBall cur : list) {

            // Only a match whose fid equals the previously kept one is dropped; e.g. fids A, A, B
            // keep A and B.
            if (score != null && cur.getFid().equals(score.getFid()) ) {
                LogUitls.print("lgd", "数据库取出的数据有重复，去重处理");
                continue;
            }
            listNoReplict.add(cur);
            score = cur;

        }

        // The input list is refilled, so callers holding it see the cleaned order.
        list.clear();
        list.addAll(listNoReplict);

        String lastData = null;

        for (BasketBall cur : listNoReplict) {
            //刷新日期显示
            if (!cur.dateShow.equals(lastData)) {
                cur.dateFirsrtAttention = 1;
            } else {
                cur.dateFirsrtAttention = 0;
            }

            lastData = cur.dateShow;
        }
        //第一页取第一个不显示日期
        if (tabPage == 0 && listNoReplict.size() > 0) {
            listNoReplict.get(0).dateFirsrtAttention = 0;
        }

    }

    /**
     * @param listOddsItems
     * @param isUpdateAll   是否先将所有赔率清空
     * @param tabPage
     */
    public void updateOddsListData(final List<BasketBallOdds.OddsBean> listOddsItems
            , final boolean isUpdateAll, final int tabPage) {
        // No callback is given, so callers are not told when the odds are written or how many rows
        // changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalcTime calcTime = new CalcTime();
                helper.updateOddsListData(listOddsItems, isUpdateAll, tabPage);
                calcTime.printResult("更新赔率耗时");
            }
        }).start();
    }

    public void insertAllData(final List<BasketBall> list, final int tabPage
            , final List<String> listLid, final CallBackImpl iCallBacks) {

        LogUitls.print("ttt筛选", list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalcTime calcTime = new CalcTime();
                // These steps run in order on one thread: clearing first keeps insertAllData from
                // adding a second copy of each match, and the read sees the rows only after both
                // finish.
                helper.deleteAllData(tabPage);
                calcTime.printResult("删除耗时");
                helper.insertAllData(list, tabPage);
                calcTime.printResult("插入");
                // An empty listLid returns all rows matching the tab's filter, so the callback
                // gets everything just inserted.
                final List<BasketBall> allLidList = helper.getAllLidList(listLid, tabPage);
                handleSomeData(allLidList, tabPage);
                calcTime.printResult("根据lids获取所有的list");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCallBacks.onGetDataBasketBallItem(allLidList);
                    }
                });
            }
        }).start();


    }

    public void updateData(final BasketBall bean, final int tabPage) {
        if (bean == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions are caught and logged, so a failing update ends only this
                    // thread's task.
                    helper.updateData(bean, tabPage);
                } catch (Exception e) {
                    LogUitls.print("lgd", "updateData failed: " + e);
                }
            }
        }).start();
    }


    public void getAllLidList(final List<String> listLid, final int tabPage, final CallBackImpl iCallBacks) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalcTime cTime = new CalcTime();
                final List<BasketBall> listBasketBall = helper.getAllLidList(listLid, tabPage);
                cTime.printResult("根据lids获取所有的list");
                //筛选
                handleSomeData(listBasketBall, tabPage);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCallBacks.onGetDataBasketBallItem(listBasketBall);
                    }
                });
            }
        }).start();
    }

    /**
     * A null or empty fid list gives an empty list in the callback.
     */
    public void getAllFidList(final List<String> listfid, final int tabPage, final CallBackImpl iCallBacks) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalcTime cTime = new CalcTime();
                final List<BasketBall> listBasketBall = helper.getAllFidList(listfid, tabPage);
                cTime.printResult("根据fids获取所有的list");
                //筛选
                handleSomeData(listBasketBall, tabPage);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCallBacks.onGetDataBasketBallItem(listBasketBall);
                    }
                });
            }
        }).start();
    }

    /**
     * Unlike the other readers, this runs the query on the caller's thread and calls back before
     * returning.
     */
    public void getMatchPorpertyItems(final int type, final int tabPage, final CallBackImpl iCallBacks) {
        CalcTime cTime = new CalcTime();
        final List<LidCommonItem> matchPorpertyItems = helper.getMatchPorpertyItems(type, tabPage);
        cTime.printResult("筛选耗时type" + type);
        iCallBacks.onGetDataFidCommonItem(matchPorpertyItems);
    }

    /**
     * The empty defaults let callers override only the callback they need.
     */
    public static abstract class CallBackImpl implements ICallBack {
        @Override
        public void onGetDataBasketBallItem(List<BasketBall> list) {

        }

        @Override
        public void onGetDataFidCommonItem(List<LidCommonItem> list) {

        }
    }

    public interface ICallBack {
        /**
         * 获取比赛数据
         *
         * @param list
         */
        void onGetDataBasketBallItem(List<BasketBall> list);

        /**
         * 获取的项目联赛的一些字段
         *
         * @param list
         */
        void onGetDataFidCommonItem(List<LidCommonItem> list);
    }
}
