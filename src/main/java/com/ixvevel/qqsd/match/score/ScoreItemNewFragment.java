/*
 * Shows one pager of a match score list, where pagerIndex picks the request, the database
 * partition and the filter. A load posts to the attention or event list endpoint, parses the reply
 * on a new thread and either shows it directly (attention pager) or replaces this pager's rows in
 * ScoreDBNewHelper and runs filterHandle. filterHandle picks rows by league type, lid set or a fid
 * list fetched from request "41003", then hands them over through listTemp to refreshListView on
 * the UI thread. After each refresh startSocket subscribes to live updates, which patch items,
 * database rows and the adapter, while getOdds and "41003" rerun the same filter path.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullPHListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeLimitDo;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.match.score.db.ScoreDBNewHelper;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.model.match.odds.Odds;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScoreItemNewFragment extends IBasePullPHListViewFragment<ScoreNewItem> {

    /**
     * Hand-off slot filled by worker threads and read by refreshListView on the UI thread;
     * refreshListView nulls it only if no newer list has replaced it.
     */
    List<ScoreNewItem> listTemp;
    /**
     * fid list from the last "41003" reply; while it is non-empty, filterHandle reads rows by
     * these fids instead of posting again, and doFilter clears it so changed conditions are sent.
     */
    List<String> listFidTemp;
    /**
     * Computed in onSuccess from this pager's previous rows and the new list, merged into the
     * selected lids by checkIncreaceLids, then set to null so it is used once.
     */
    List<String> increaceLids;///辅助筛选条件的联赛

    @Override
    protected void initTitleBarListView() {
        getListView().setDivider(R.color.lineColor, 1);
        // The whole result is shown as page 1 by refreshListView, so paging by scroll stays off.
        setScrollLoadEnabledFalse();
        getListView().setPinnedHeaderView(R.layout.other_score_date);
        // The date header shows only on the end pager, where tapping it opens the day picker in
        // onClick.
        setVisibility(R.id.tv_score_headdate, ScoreTool.isPagerEnd(pagerIndex) ? View.VISIBLE : View.GONE);
        if (isAttFragment()) {
            CharSequence layoutText = ITextStyle.getTexts(ITextStyle.createDefaultText("请在赛事中点击"),
                    ITextStyle.createDrawableText("11").setPxSize(Tools.getDimen750Px(32)).setResourceId(mContext, R.drawable.ic_bye_ring),
                    ITextStyle.createDefaultText("关注后查看"));
            getListView().getEmptyLayout().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, "你还没有关注比赛", layoutText));
        } else {
            getListView().getEmptyLayout().setEmptyMessage(getResources().getString(R.string.empty_msg_score_end));//添加空提示
        }
        // Only the now and attention pagers get a timeHelper; startRefreshLight and
        // stopRefreshLight check for null, so other pagers skip the refresh light.
        if (isNowFragment() || isAttFragment()) {
            timeHelper = new RefreshTimeHelper(getListView().getRefreshableView(), getListData());
        }
        // The attention pager gets no helper; its load path never touches the database, and the
        // socket callbacks null-check helper before writing.
        if (!isAttFragment()) {
            helper = ScoreDBNewHelper.getInstance();
        }
        // Its callback reloads the list through listView.doGetData; setAPIRequest calls
        // recordCurTime after every request and checkDo runs the check.
        checkTimeDo = new CheckTimeDo(5);
        checkTimeDo.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object obj) {
                listView.doGetData();
            }
        });
        getListView().setSelected(false);
    }

    /**
     * One-based day value picked in the dialog, sent as "d" only on the end pager; while null the
     * request leaves "d" out.
     */
    private String curDate;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_score_headdate:
                // The dialog is built once and reused, keeping its callback.
                if (selectDateDialog == null) {
                    selectDateDialog = new SelectDateDialog(mContext);
                    selectDateDialog.setCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer i) {
                            // The dialog reports a zero-based index and the value is stored
                            // one-based, so index 0 becomes "1".
                            curDate = (i + 1) + "";
                            // Reloads by calling getMatchData directly, so setAPIRequest and its
                            // recordCurTime are not run for a date change.
                            getMatchData();
                        }
                    });
                }
                selectDateDialog.show();
                break;
        }
    }

    SelectDateDialog selectDateDialog;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_scoreitem;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_score_headdate};
    }

    @Override
    protected void setAPIRequest() {
        // Marked as loaded before the reply; refreshListView clears it when the result is empty,
        // so onPageSelected loads again.
        isGetData = true;
        if (isAttFragment()) {
            getAttDatas();
        } else {
            getMatchData();
        }
        checkTimeDo.recordCurTime();
    }

    private void getAttDatas() {
        HashMap<String, String> keyWord = new HashMap<>();
        // The attention request always sends t=1; cid and stid come from the shared filter config
        // and mytime is the current time in milliseconds.
        keyWord.put("t", "1");

        keyWord.put("cid", FilterAllConfig.getConfig().getCompID() + "");
        keyWord.put("stid", FilterAllConfig.getConfig().getOddTypeID() + "");
        keyWord.put("mytime", System.currentTimeMillis() + "");
        NetBuilder.create(mContext).addAll(keyWord).asNewApi().start("/match/legalfollowlist/", this);
    }

    private void getMatchData() {
        HashMap<String, String> keyWord = new HashMap<>();
        // The RB list sends t=5; other pagers send pagerIndex + 1, so pagerIndex 0 sends "1".
        if (isRBList) {
            keyWord.put("t", "5");
        } else {
            keyWord.put("t", (pagerIndex + 1) + "");
        }
        if (ScoreTool.isPagerEnd(pagerIndex) && curDate != null) {
            keyWord.put("d", curDate);
        }
        keyWord.put("cid", FilterAllConfig.getConfig().getCompID() + "");
        keyWord.put("stid", FilterAllConfig.getConfig().getOddTypeID() + "");
        keyWord.put("mytime", System.currentTimeMillis() + "");
        NetBuilder.create(mContext).asNewApi().addAll(keyWord).start("match/eventlist/", this);
    }

    @Override
    public void onSuccess(final NetEntity socketEntity) throws Exception {
        // Parsing and database writes run on a new thread; every UI change goes through
        // refreshListView or onReceiveError, both of which post to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSON.parseObject(socketEntity.data);
                    List<ScoreNewItem> listAll = JSON.parseArray(jsonObject.getString("list"), ScoreNewItem.class);
                    // The server time is kept as lastUpdateTime, which getOdds(true) later sends
                    // as utime.
                    lastUpdateTime = jsonObject.getLong("time");
                    AppSaveData.getAppConst().setDifferTime(lastUpdateTime);
                    for (ScoreNewItem item : listAll) {
                        item.buildTitleDate();
                        item.formatWPLData();
                    }
                    // Every item in the attention reply is marked followed and shown directly,
                    // with no database write and no filtering.
                    if (isAttFragment()) {
                        for (ScoreNewItem item : listAll) {
                            item.isfollow = 1;
                        }
                        listTemp = listAll;
                        refreshListView();
                    } else {
                        // The increase lids are computed from the old rows before deleteAllData,
                        // since the comparison needs this pager's previous data; the rows are then
                        // replaced as a whole.
                        increaceLids = ScoreDBNewHelper.getIncreaceLidFidLists(helper.getAllData(pagerIndex), listAll);
                        helper.deleteAllData(pagerIndex);
                        helper.insertAllData(listAll, pagerIndex);
                        filterHandle();
                    }
                } catch (Exception e) {
                    // Any parse or database failure is reported and ends the refresh with null
                    // data.
                    onReceiveError(e);
                }
            }
        }).start();
    }

    private void onReceiveError(Exception e) {
        DataStatisticsUtils.reportError(mContext, e);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because the worker threads that fail cannot touch views.
                getListView().setDataFromNetWork(null);
            }
        });
    }

    @Override
    public void onError(NetEntity socketEntity) throws Exception {
        super.onError(socketEntity);
    }

    /**
     * Three routes: no conditions (or the RB list) with no lids reads by league type; no
     * conditions with lids reads by lid; conditions set read by a cached or freshly requested fid
     * list. Called from worker threads and from doFilter on the caller's thread.
     */
    private void filterHandle() {
        FilterAllConfig filterAllConfig = FilterAllConfig.getConfig();
        FilterItem item = filterAllConfig.getFilterItem(pagerIndex);
        LogUitls.print("筛选filterHandle", item);
        // The RB list ignores the odds conditions and filters only by league type or lid.
        if (item.isSelectConditionEmpty() || isRBList) {//其他条件为空
            if (item.isSelectLidEmpty()) {//联赛为空
                // With nothing selected, rows come by filterPager type alone and the current day
                // stamp is saved, so the next checkIncreaceLids sees the same day.
                listTemp = helper.getListMatchSocketsByLeagueType(item.filterPager, pagerIndex);//只根据类型
                LogUitls.print("筛选", "全部");
                refreshListView();
                put10anString();
            } else {
                // The lid set may be reset or widened here before it is copied into the query.
                checkIncreaceLids(item);
                listTemp = helper.getAllLidList(new ArrayList<String>(item.listLids), pagerIndex);//根据联赛
                LogUitls.print("筛选", "全部");
                refreshListView();
            }
        } else {
            checkIncreaceLids(item);
            // A non-empty cached fid list is reused, so only doFilter, which nulls the cache,
            // causes a new "41003" post.
            if (listFidTemp != null && !listFidTemp.isEmpty()) { //已有筛选结果，不再请求接口
                listTemp = helper.getAllFidList(listFidTemp, pagerIndex);
                refreshListView();
                return;
            }
            HashMap<String, String> keyWord = new HashMap<>();
            keyWord.put("cid", filterAllConfig.getCompID() + "");
            keyWord.put("t", (pagerIndex + 1) + "");
            // filterPager maps to ltype by position: 0→0, 1→2, 2→4, 3→5; any other value throws
            // ArrayIndexOutOfBoundsException, which the callers catch and pass to onReceiveError.
            int[] indexType = new int[]{0, 2, 4, 5};
            keyWord.put("ltype", indexType[item.filterPager] + "");
            // The conditions go under a key chosen by odds type: 1 uses "pan", 2 "op", 3 "dx"; any
            // other type sends no condition key.
            switch (filterAllConfig.getOddTypeID()) {
                case 1:
                    keyWord.put("pan", Tools.listString2String(item.listConditions));
                    break;
                case 2:
                    keyWord.put("op", Tools.listString2String(item.listConditions));
                    break;
                case 3:
                    keyWord.put("dx", Tools.listString2String(item.listConditions));
                    break;
            }
            // Sends the lids that are not selected: with rows for lids A, B and C and only A
            // selected, lid carries B and C; when every lid is selected the key is left out.
            if (!item.isSelectLidEmpty()) {
                List<LidCommonItem> listAll = helper.getMatchPorpertyItems(item.filterPager, pagerIndex);
                List<String> listResult = new ArrayList<>();
                for (LidCommonItem lidPorpertyItem : listAll) {
                    if (!item.listLids.contains(lidPorpertyItem.getLid())) {
                        listResult.add(lidPorpertyItem.getLid());
                    }
                }
                if (!listResult.isEmpty()) {
                    keyWord.put("lid", Tools.listString2String(listResult));
                }
            }
            // The reply lists fids; rows for them are read from this pager's partition and the
            // list is cached in listFidTemp.
            NetRequest.post("41003", keyWord, new NetCallbackImpl() {
                @Override
                public void onSuccess(final NetEntity socketEntity) throws Exception {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<String> listFid = JSON.parseArray(JSON.parseObject(socketEntity.data).getString("list"), String.class);
                                listTemp = helper.getAllFidList(listFid, pagerIndex);
                                listFidTemp = listFid;
                                refreshListView();
                            } catch (Exception e) {
                                onReceiveError(e);
                            }
                        }
                    }).start();
                }

                @Override
                public void onError(NetEntity socketEntity) throws Exception {
                    // Failures go to the fragment's own onError.
                    ScoreItemNewFragment.this.onError(socketEntity);
                }
            });
        }
    }

    /**
     * Compares today's day stamp, taken ten hours back, with the saved one (default "0"). At 09:00
     * on a day the stamp is still the previous day; at 10:00 it moves on. Fixed-width yyyyMMdd
     * strings compare like dates, and any real date is greater than "0".
     */
    private void checkIncreaceLids(FilterItem item) {
        String lastDateString = SpUtils.getString("SimpleDateFormat", "10an", "0");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long tenHoursAgoInMs = new Date().getTime() - 10 * 60 * 60 * 1000;
        String str = sdf.format(new Date(tenHoursAgoInMs));
        int i = str.compareTo(lastDateString);
        LogUitls.print("checkIncreaceLids", "oldtime:" + lastDateString + "  str:" + str + "  compareResult:" + i);
        // A new day: save the stamp, reset this item's conditions, drop the increase lids and save
        // the config.
        if (i > 0) {
            put10anString();
            item.resetCondition();
            increaceLids = null;
            FilterAllConfig.saveConfig();
        } else if (increaceLids != null && !increaceLids.isEmpty() && !item.isSelectLidEmpty()) { //增量条件查询
            item.listLids.addAll(increaceLids);
            item.clearSecondCondition();
            increaceLids = null;
            FilterAllConfig.saveConfig();
        }
    }

    /**
     * Writes the same ten-hours-back date under the key checkIncreaceLids reads.
     */
    private void put10anString() {
        //保存时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String str = sdf.format(new Date(System.currentTimeMillis() - 10 * 60 * 60 * 1000));
        SpUtils.putString("SimpleDateFormat", "10an", str);
    }

    /**
     * The list is set back to page 1 with listTemp, and listTemp is then nulled, unless a newer
     * result has replaced it, so a later call cannot show the same result twice.
     */
    protected void refreshListView() {
        // The list is captured now so the UI thread shows this result even if a worker replaces
        // listTemp first.
        final List<ScoreNewItem> list = listTemp;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setPager(1);
                listView.setDataFromNetWork(list, false);
                if (listTemp == list) {
                    listTemp = null;
                }
                // Date flags are computed on the new data before the adapter is notified.
                ScoreTool.calcListDateFlag(getListData(), pagerIndex);
                getAdapter().notifyDataSetChanged();
                if (getListData().isEmpty()) {
                    isGetData = false;
                }
                if (isAttFragment()) {
                    // The attention pager announces its item count through EventBus after each
                    // refresh.
                    EventBus.getDefault().post(new EventItem.AttEvent(getListData().size()));
                }
                startRefreshLight();
                // The socket is resubscribed after every refresh because the attention pager sends
                // the fids of the current list.
                startSocket();
            }
        });
    }

    @Override
    protected void onItemClickSafely(final ScoreNewItem action, int position) {
        DCEventUtils.addClickEvent("A00090");
        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-比赛详情");
        FBallDetailFragment_new.launch(mContext, action.fid);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ScoreNewItem> list) {
        ScoreNewAdapter adapter = new ScoreNewAdapter(mContext, list);
        // The adapter gets the pager index before it is used.
        adapter.setPagerIndex(pagerIndex);
        return adapter;
    }

    /**
     * When true, getMatchData sends t=5, filterHandle ignores odds conditions and, on the now
     * pager, startSocket sends the RB config.
     */
    protected boolean isRBList = false;
    /**
     * Picks the request t, the database partition, the filter item and the pager type checks.
     */
    protected int pagerIndex;
    ScoreDBNewHelper helper;

    /**
     * Created on the first socket update and released in onDestroy.
     */
    CheckTimeLimitDo delayDo;
    CheckTimeDo checkTimeDo;
    RefreshTimeHelper timeHelper;
    /**
     * Registered once by startSocket and removed in onDestroy.
     */
    ScoreSocket.ScoreNewCallBack listener;
    /**
     * Goal animations, sounds and the refresh light from socket updates run only while this is
     * true.
     */
    boolean isOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        if (isInited()) {
            startRefreshLight();
        }
    }

    public void startRefreshLight() {
        if (timeHelper != null) {
            // The light runs only for the pager the filter config marks as the current match
            // pager.
            if (FilterAllConfig.getConfig().getMatchPager() == pagerIndex) {
                timeHelper.startRefreshLight();
            }
        }
    }

    public void stopRefreshLight() {
        if (timeHelper != null) {
            timeHelper.stopRefreshLight();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delayDo != null) {
            delayDo.onDestory();
        }
        if (listener != null) {
            ScoreSocket.getInstance().removeScoreNewCallBack(listener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefreshLight();
        isOnResume = false;
    }

    /**
     * @param pagerIndex 第几个页面
     */
    public ScoreItemNewFragment setPagerIndex(int pagerIndex) {
        // Needs to be set before the list initializes, because initTitleBarListView picks the
        // helper, timer and empty view from it.
        this.pagerIndex = pagerIndex;
        return this;
    }

    /**
     * Clears the cached fid list so set conditions post "41003" again, then filters on the
     * caller's thread and reports any failure.
     */
    public void doFilter() {
        if (isInited()) {
            listFidTemp = null;
            try {
                filterHandle();
            } catch (Exception e) {
                onReceiveError(e);
            }
        }
    }

    /**
     * Lazy init; the public entry points check isInited before touching the list or helper.
     */
    @Override
    protected boolean isLacyInit() {
        return true;
    }

    /**
     * End-pager changes are ignored. Other non-attention pagers write the follow flag to their
     * rows; the pager where the change came from stops there, the attention pager is marked for
     * reload, and other pagers patch the matching item in memory only when the database found it.
     */
    public void onAttChange(int isFollow, String fid, int pager) {
        if (isInited()) {
            if (ScoreTool.isPagerEnd(pager)) {
                return;
            }
            boolean isFindItem = false;
            if (!isAttFragment()) {
                isFindItem = helper.updateFollow(fid, isFollow, pagerIndex);
            }

            if (pager == pagerIndex) {
                return;
            } else if (isAttFragment()) {//关注页面
                isGetData = false;
            } else {
                if (isFindItem) {
                    for (ScoreNewItem item : getListData()) {
                        if (item.fid.equals(fid)) {
                            item.isfollow = isFollow;
                            break;
                        }
                    }
                    getAdapter().notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Server time from the last list or odds reply, sent as utime for incremental odds.
     */
    long lastUpdateTime;

    /**
     * Set from outside and consumed by onPageSelected, which calls doRefreshOdds.
     */
    private boolean isNeedRefeshOdds = false;

    /**
     * The attention pager reloads its whole list; other pagers fetch every odd without utime.
     */
    public void doRefreshOdds() {
        if (isInited()) {
            isNeedRefeshOdds = false;
            if (isAttFragment()) {
                listView.doGetData();
            } else {
                getOdds(false);
            }
        }
    }

    public void checkDo() {
        if (isInited()) {
            checkTimeDo.checkDo();
        }
    }

    /**
     * Pending odds are refreshed first, then the list loads if it has no data or otherwise gets a
     * time check, and the socket is subscribed last.
     */
    public void onPageSelected() {
        if (isInited()) {
            if (isNeedRefeshOdds) {
                doRefreshOdds();
            }
            if (!isGetData()) {
                listView.doGetData();
            } else {
                checkDo();
            }
            startSocket();
        }
    }

    public void setNeedRefeshOdds(boolean needRefeshOdds) {
        isNeedRefeshOdds = needRefeshOdds;
    }

    /**
     * Posts "41001"; with isPostByAdd the request also carries utime. The reply's list is an
     * object keyed by fid, each holding an object keyed by the reply's stid with w, p, pshow and
     * l, for example fid "9" maps to stid "1" to those four fields.
     */
    public void getOdds(boolean isPostByAdd) {
        HashMap<String, String> keyWord = new HashMap<>();
        keyWord.put("t", (pagerIndex + 1) + "");
        keyWord.put("cid", FilterAllConfig.getConfig().getCompID() + "");
        keyWord.put("stid", FilterAllConfig.getConfig().getOddTypeID() + "");
        if (isPostByAdd) {
            keyWord.put("utime", lastUpdateTime + "");
        }
        NetRequest.post("41001", keyWord, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity socketEntity) throws Exception {
                JSONObject jsonObject = JSON.parseObject(socketEntity.data);
                lastUpdateTime = jsonObject.getLong("time");
                Object obj = jsonObject.get("list");
                String stid = jsonObject.getString("stid");
                if (obj instanceof JSONObject) {
                    JSONObject listObj = (JSONObject) obj;
                    // Capacity is sized to the number of fids, one Odds per fid.
                    ArrayList<Odds> listOdd = new ArrayList<>(listObj.keySet().size());
                    for (String fid : listObj.keySet()) {
                        JSONObject itemObj = listObj.getJSONObject(fid).getJSONObject(stid);
                        listOdd.add(new Odds(fid, stid, itemObj.getString("w"), itemObj.getString("p"),
                                itemObj.getString("pshow"), itemObj.getString("l")));
                    }
                    updateDataAndFilter(listOdd);
                } else {
                    // A list that is not an object still reruns the update and filter, with null
                    // odds.
                    updateDataAndFilter(null);
                }
            }

            @Override
            public void onError(NetEntity socketEntity) throws Exception {
                // On failure the filter still reruns, with null odds.
                updateDataAndFilter(null);
            }
        });
    }

    private void updateDataAndFilter(final ArrayList<Odds> listOdd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database write and the filter run on a new thread, in that order, so the
                // filter reads the updated odds.
                helper.updateOddsListData(listOdd, true, pagerIndex);
                try {
                    filterHandle();
                } catch (Exception e) {
                    onReceiveError(e);
                }
            }
        }).start();
    }

    public boolean isNowFragment() {
        return ScoreTool.isPagerNow(pagerIndex);
    }

    public boolean isAttFragment() {
        return ScoreTool.isPagerAttention(pagerIndex);
    }

    /**
     * The end pager never subscribes. The listener is added once; the attention pager sends its
     * fids, and with an empty list it returns after starting the socket without sending a setting.
     */
    public void startSocket() {
        if (ScoreTool.isPagerEnd(pagerIndex)) {
            return;
        }
        if (listener == null) {
            listener = new SocketDataCallBacks();
            ScoreSocket.getInstance().addScoreNewCallBack(listener);
        }
        ScoreSocket.getInstance().startSocket();
        if (isNowFragment() && isRBList) {
            ScoreSocket.getInstance().sendRBAllConfig();
        } else {
            String ids = null;
            if (isAttFragment()) {
                if (getListData().isEmpty()) {
                    return;
                }
                List<String> fids = new ArrayList<>(getListData().size());
                for (ScoreNewItem item : getListData()) {
                    fids.add(item.fid);
                }
                ids = Tools.listString2String(fids);
            }
            ScoreSocket.getInstance().sendSetting(pagerIndex, ids);
        }
    }

    /**
     * Applies live score and odds pushes to the shown list and the database, then asks for an
     * adapter refresh.
     */
    private class SocketDataCallBacks extends ScoreSocket.ScoreNewCallBack {

        private static final String TAG = "SocketDataCallBacks";

        @Override
        public void onGetMatchSocket(boolean isInit, List<ScoreNewItem> list) {
            LogUitls.print("比分消息0" + isInit, list);
            boolean isANewMatchEnd = false;
            boolean isDataChange = false;
            boolean isCallInterface = false;
            boolean isPlayStatementEffect = false;
            for (ScoreNewItem socketItem : list) {
                for (ScoreNewItem dataItem : getListData()) {//替换数据
                    if (dataItem.fid.equals(socketItem.fid)) {
                        if (dataItem.status != socketItem.status) {
                            isCallInterface = true;
                            dataItem.status = socketItem.status;
                        }
                        if (isOnResume && !isInit && ScoreItemNewFragment.this.isScoreNewItemVisible(dataItem.fid)) {
                            if (socketItem.hscore > dataItem.hscore) {
                                dataItem.isHomeAnim = true;
                            }
                            if (socketItem.ascore > dataItem.ascore) {
                                dataItem.isAwayAnim = true;
                            }
                        }
                        if (!isPlayStatementEffect && isOnResume && !isInit && (socketItem.hscore > dataItem.hscore || socketItem.ascore > dataItem.ascore)) {
                            isPlayStatementEffect = playSound(dataItem);
                        }
                        dataItem.hscore = socketItem.hscore;
                        dataItem.hhalfscore = socketItem.hhalfscore;
                        dataItem.hredcard = socketItem.hredcard;

                        dataItem.ascore = socketItem.ascore;
                        dataItem.ahalfscore = socketItem.ahalfscore;
                        dataItem.aredcard = socketItem.aredcard;

                        dataItem.halfstarttime = socketItem.halfstarttime;

                        if (helper != null) {
                            helper.updateData(dataItem, pagerIndex);
                        }
                        if (isNowFragment() && dataItem.isMatchEnd()) {//滚球移除新的结束赛事
                            FilterAllConfig filterAllConfig = FilterAllConfig.getConfig();
                            FilterItem item = filterAllConfig.getFilterItem(1);
                            // When the filter item at index 1 has a lid selection, the ended
                            // match's lid is added to it and its second conditions are cleared.
                            if (!item.isSelectLidEmpty() && !item.listLids.contains(dataItem.lid)) {
                                item.listLids.add(dataItem.lid);
                                item.clearSecondCondition();
                                FilterAllConfig.saveConfig();
                            }
                            EventBus.getDefault().post(dataItem);
                            // The item is removed while the list is being iterated, but the break
                            // right after stops that iteration, so it never continues over the
                            // changed list.
                            getListData().remove(dataItem);
                            isANewMatchEnd = true;
                        }
                        isDataChange = true;
                        break;
                    }
                }
            }
            // Sorting happens only on a status change; a status change or a removed match forces
            // the adapter refresh, other changes go through the throttled path.
            boolean isReallySetAdapter = false;
            if (isCallInterface) {
                Collections.sort(getListData());
                isReallySetAdapter = true;
            }
            if (isDataChange) {
                if (isOnResume) {
                    startRefreshLight();
                }
                isReallySetAdapter = isReallySetAdapter || isANewMatchEnd;
                updateUINotFrequencely(isReallySetAdapter);
            }
        }

        /**
         * Plays only when ScoreTool allows it for this pager; with "only_tips_my_attention" on,
         * only followed matches play, so the condition reduces to not isMy or followed.
         */
        public boolean playSound(ScoreNewItem dataItem) {
            if (ScoreTool.isPlayFBallAnim(mContext, pagerIndex)) {
                boolean isMy = ShareCacheUtil.getBoolean(mContext, "only_tips_my_attention", false);
                if (!isMy || (dataItem.isFollow() && isMy)) {
                    MySoundPlayer.getInstance().playSound(2);
                    LogUitls.print(TAG, dataItem.hname + dataItem.aname + "进球");
                    return true;
                }
            }
            return false;
        }

        /**
         * The throttler is built once with a 3000 ms wait; forced updates call foceDo and others
         * call checkDo.
         */
        private void updateUINotFrequencely(boolean isCallInterface) {
            if (delayDo == null) {
                delayDo = new CheckTimeLimitDo();
                delayDo.setWaitMilliSeconds(3000);
                delayDo.setComCallBacks(new IComCallBacks() {
                    @Override
                    public void call(Object obj) {
                        getAdapter().notifyDataSetChanged();
                        LogUitls.print(TAG, "刷新适配器");
                    }
                });
            }
            if (isCallInterface) {
                delayDo.foceDo();
            } else {
                delayDo.checkDo();
            }
        }

        @Override
        public void onGetOddDataForScoreList(Odds data) {
            for (ScoreNewItem dataItem : getListData()) {
                if (dataItem.fid.equals(data.getFid())) {
                    dataItem.isWinChanged = !data.getW().equals(dataItem.w);
                    dataItem.isDrawChanged = !data.getP().equals(dataItem.p);
                    dataItem.isLoseChanged = !data.getL().equals(dataItem.l);
                    dataItem.w = data.getW();
                    dataItem.p = data.getP();
                    dataItem.l = data.getL();
                    dataItem.pshow = data.getPshow();
                    if (helper != null) {
                        helper.updataOddsData(data, pagerIndex);
                    }
                    if (isScoreNewItemVisible(data.getFid())) {
                        updateUINotFrequencely(false);
                    }
                    break;
                }
            }
        }
    }

    private boolean isScoreNewItemVisible(String groudID) {
        ListView listView = getListView().getRefreshableView();
        // Visible positions include header rows, so the header count is subtracted: with one
        // header and positions 0 to 5 the data indices are -1 to 4, and -1 is skipped by the
        // bounds check.
        int last = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
        int fisrt = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        for (int i = fisrt; i <= last; i++) {
            if (i >= 0 && i < getListData().size()) {
                ScoreNewItem item = getListData().get(i);
                if (groudID.equals(item.fid)) {
                    return true;
                }
            }
        }
        return false;
    }
}
