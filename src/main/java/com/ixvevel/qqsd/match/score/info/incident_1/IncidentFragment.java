/*
 * Shows a football match's event timeline and per-team statistics in a list with a statistics
 * header, and switches to a goal-distribution child fragment on the second tab. Data arrives two
 * ways: updateData requests statistics and the full event list each time the fragment resumes or
 * the user pulls to refresh, and a match socket opened in initView pushes live statistics and
 * event changes. Both paths share eventLists and the adapter, and setmEventLists is the single
 * point that hands the list to the adapter and toggles the empty view and footer. The adapter is
 * only touched while tab 0 is selected, so currentPage decides where pushed events land.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.fball.FBallConsts;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.fball.detail.runball.RBEventScoket;
import com.ixvevel.qqsd.match.fball.socket.SocketMessageListener;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.data_1.EventItem;
import com.ixvevel.qqsd.match.score.info.runningball.MatchStatusItem;
import com.ixvevel.qqsd.match.score.info.runningball.RateDataItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.RoundVSProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IncidentFragment extends IBaseFragment {
    /**
     * Callback type a host can register through setBallEventListnener; it receives a single
     * string.
     */
    public interface RunningBallEventListnener {

        void enent(String data);

    }

    /**
     * Copied from the arguments in initView and updated by setMatchStatus, which also picks the
     * empty-state text from it.
     */
    private boolean isMatchStart;
    @MyBindView(R.id.tv_zhu_weixian)
    TextView tvZhuWeixian;
    @MyBindView(R.id.tv_ke_weixian)
    TextView tvKeWeixian;
    @MyBindView(R.id.tv_zhu_jingong)
    TextView tvZhuJingong;
    @MyBindView(R.id.tv_ke_jingong)
    TextView tvKeJingong;
    @MyBindView(R.id.pc_jingong)
    RoundVSProgressBar pcJingong;
    @MyBindView(R.id.tv_zhu_kongqiu)
    TextView tvZhuKongqiu;
    @MyBindView(R.id.tv_ke_kongqiu)
    TextView tvKeKongqiu;
    @MyBindView(R.id.pc_kongqiu)
    RoundVSProgressBar pcKongqiu;
    @MyBindView(R.id.tv_zhu_huangpai)
    TextView tvZhuHuangpai;
    @MyBindView(R.id.tv_ke_huangpai)
    TextView tvKeHuangpai;
    @MyBindView(R.id.tv_zhu_hongpai)
    TextView tvZhuHongpai;
    @MyBindView(R.id.tv_ke_hongpai)
    TextView tvKeHongpai;
    @MyBindView(R.id.tv_zhu_jiaoqiu)
    TextView tvZhuJiaoqiu;
    @MyBindView(R.id.tv_ke_jiaoqiu)
    TextView tvKeJiaoqiu;
    @MyBindView(R.id.tv_zhu_shemen)
    TextView tvZhuShemen;
    @MyBindView(R.id.tv_ke_shemen)
    TextView tvKeShemen;
    @MyBindView(R.id.scvShemen)
    ShootCompareView scvShemen;
    @MyBindView(R.id.tv_zhu_shezheng)
    TextView tvZhuShezheng;
    @MyBindView(R.id.tv_ke_shezheng)
    TextView tvKeShezheng;
    @MyBindView(R.id.tv_zhu_renyiqiu)
    TextView tvZhuRenyiqiu;
    @MyBindView(R.id.tv_ke_renyiqiu)
    TextView tvKeRenyiqiu;
    @MyBindView(R.id.scvShezheng)
    ShootCompareView scvShezheng;
    @MyBindView(R.id.llWebAnimation)
    View llWebAnimation;
    @MyBindView(R.id.rg_002)
    View statsContainer;
    @MyBindView(R.id.rb_head)
    View rbHead;
    /**
     * Empty-state panel shared by both tabs; it is looked up by id in initView rather than bound,
     * and it must exist before setMatchStatus runs.
     */
    View rlNodata;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads statistics and events on every resume, so returning to the screen replaces the
        // event list with the server's full copy.
        updateData();
    }

    /**
     * Packs the three rate values of rateDataItem1 in euro, yazhi, daxiao order into a list of
     * size three.
     */
    public List buildRbOddDetailData() {
        List mList = new ArrayList(3);
        mList.add(rateDataItem1.euro);
        mList.add(rateDataItem1.yazhi);
        mList.add(rateDataItem1.daxiao);
        return mList;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_scoreinfo_incident;
    }

    @Override
    protected void initView() {
        listViews = (ListView) findViewById(R.id.listViewData);
        // The "isMatchStart" argument is written by newInstance; a fragment created without
        // arguments would fail here.
        isMatchStart = getArguments().getBoolean("isMatchStart");
        // 设置ListView的头部
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_match_info, listViews, false);
        listViews.addHeaderView(headView);
        pcDangerous = (RoundVSProgressBar) headView.findViewById(R.id.pc_dangerous);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                updateData();
            }
        });

        // The match id taken from the shared item feeds both REST requests and the socket, so it
        // must be set before updateData or the socket runs.
        FBallDetailItem FBallDetailItem = ScoreItemManager.getInstance().getItem(mContext);
        fid = FBallDetailItem.fid;
        viewNoteFooter = LayoutInflater.from(mContext).inflate(R.layout.view_footer_event_note, listViews, false);
        listViews.addFooterView(viewNoteFooter);
        // Injection runs after the header and footer are attached and before any bound view such
        // as rbHead or statsContainer is used, so moving it later would null those references.
        MyBufferKnifeUtils.inject(this);
        viewNoteFooter.setVisibility(View.GONE);


        // Starts with the empty panel visible and the statistics header hidden until a response or
        // push proves there is data.
        rlNodata = findViewById(R.id.rl_nodata);
        rlNodata.setVisibility(View.VISIBLE);
        rbHead.setVisibility(View.GONE);
        setMatchStatus(isMatchStart);
        statsContainer.setVisibility(View.GONE);

        // The home and away names come from the same shared item the fid came from.
        adapterEvent = new MatchEventAdapter(mContext, ScoreItemManager.getInstance().getItem(mContext).homename, ScoreItemManager.getInstance().getItem(mContext).awayname);

        listViews.setAdapter(adapterEvent);

        frameLayout = (FrameLayout) findViewById(R.id.fragment);
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pst_tabstrip);
        pagerSlidingTabStrip.initButtons(new String[]{"事件统计", "进球分布"});
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage gates setmEventLists and the socket handler; any value other than 0
                // stops the adapter from receiving the event list.
                currentPage = position;
                switch (position) {
                    case 0:
                        //统计数据
                        frameLayout.setVisibility(View.GONE);
                        // Restores eventLists to the adapter and recomputes the empty panel and
                        // footer, including events pushed while tab 1 was shown.
                        setmEventLists();
                        break;
                    case 1:
                        rlNodata.setVisibility(View.GONE);
                        viewNoteFooter.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        // Clears the list so the goal-distribution fragment appears without the
                        // event rows; eventLists itself is kept for the return to tab 0.
                        adapterEvent.setListEvents(null);
                        // The isAdded flag makes sure the child fragment is added once, however
                        // often the tab is reselected.
                        if (!isAdded) {
                            isAdded = true;
                            getChildFragmentManager().beginTransaction().add(R.id.fragment, new GoalinCountFragment()).commit();
                        }
                        break;
                }
            }
        });

        socket = new RBEventScoket(fid);
        socket.addOnGetSocketDataListener(new SocketMessageListener() {
            private static final String ID_login = "login";
            private static final String ID_init = "init";
            private static final String ID_eventforroll = "eventforroll";
            private static final String ID_event = "event";
            private static final String ID_stat = "stat";

            @Override
            public void onServerMessage(String id, String msg) throws Exception {
                // Handshake messages carry no match data and are dropped before any JSON parsing.
                if (ID_init.equals(id) || ID_login.equals(id)) {
                    return;
                }
                // 消息体的第一个键决定数据类型
                JSONObject message = JSONObject.parseObject(msg);
                Iterator<String> keys = message.keySet().iterator();
                if (!keys.hasNext()) {
                    return;
                }
                String key = keys.next();
                String value = message.getString(key);
                switch (key) {
                    case ID_stat:
                        // Each statistic arrives as "home:away", e.g. "5:3" becomes the row
                        // {label, "5", "3", key}, matching the four-slot shape setTongjiData reads
                        // from the REST response; empty values and "0:0" pairs are left out.
                        JSONObject stat = JSON.parseObject(value);
                        ArrayList<String[]> list = new ArrayList<>();
                        for (int i = 0; i < tongjiEvent.length; i++) {
                            String strs = stat.getString(tongjiEvent[i]);
                            if (!strs.equals("") && !(strs.split(":")[0].equals("0") && strs.split(":")[1].equals("0")))
                                list.add(new String[]{chineseEvent[i], strs.split(":")[0], strs.split(":")[1], tongjiEvent[i]});
                        }
                        setTongjiData(list);
                        break;
                    case ID_eventforroll:
                        // Roll events are accepted but produce no change.
                        break;
                    case ID_event:
                        // Socket events are applied on top of the current event list (the one
                        // the adapter shows while tab 0 is selected), so they extend whatever the
                        // last full load or earlier pushes left there; with none yet, the first
                        // push starts a new list.
                        if (currentPage == 0)
                            eventLists = adapterEvent.getListEvents();
                        // Reached when no full load or earlier push has set a list and tab 0 is
                        // not showing one.
                        if (eventLists == null)
                            eventLists = new ArrayList<>();
                        // Hands the list to the adapter before the changes, so edits made in place
                        // below act on the list the adapter was given.
                        setmEventLists();
                        JSONArray events = JSON.parseArray(value);
                        for (int index = 0; index < events.size(); index++) {
                            JSONObject node = JSON.parseObject(events.getString(index));
                            // Each node carries a dtype of DEL, UPDATE or ADD; any other value is
                            // skipped.
                            String type = node.getString("dtype");
                            if (type.equals("DEL")) {

                                // An event's id sits in slot 3 of its int array, laid out as
                                // {times, eventtype, ishome, eventid}; only the first entry with
                                // that id is removed, and a missing id changes nothing.
                                int eventid = NumberUtil.convertToInt(node.getString("eventid"));
                                Iterator<EventItem> itr = eventLists.iterator();
                                while (itr.hasNext()) {
                                    EventItem eventitem = itr.next();
                                    if (eventitem.event[3] == eventid) {
                                        itr.remove();
                                        break;
                                    }
                                }
                            } else if (type.equals("UPDATE")) {
                                // An update rewrites the matching entry's fields in place, so the
                                // entry keeps its position in the list.
                                boolean hasEvent = false;
                                for (int i = 0; i < eventLists.size(); i++) {
                                    EventItem eventitem = eventLists.get(i);
                                    if (eventitem.event[3] == NumberUtil.convertToInt(node.getString("eventid"))) {
                                        eventitem.event = new int[]{
                                                NumberUtil.convertToInt(node.getString("times")),
                                                NumberUtil.convertToInt(node.getString("eventtype")),
                                                NumberUtil.convertToInt(node.getString("ishome")),
                                                NumberUtil.convertToInt(node.getString("eventid"))};
                                        // A substitution stores both player names separated by a
                                        // tab; every other type stores a single name.
                                        if (NumberUtil.convertToInt(node.getString("eventtype")) == FBallConsts.RBEvent_Change) {
                                            eventitem.player = node.getString("playername") + "\t" + node.getString("target_playername");
                                        } else {
                                            eventitem.player = node.getString("playername");
                                        }
                                        hasEvent = true;
                                        break;
                                    }
                                }
                                // Only a matched update triggers a redraw here; an update for an
                                // unknown id is dropped and is not turned into an add.
                                if (hasEvent) {
                                    adapterEvent.notifyDataSetChanged();
                                }
                            } else if (type.equals("ADD")) {
                                // Any entry already holding this id is removed first, so a
                                // repeated ADD replaces the event instead of duplicating it, and
                                // the new entry goes to the end of the list.
                                int eventid = NumberUtil.convertToInt(node.getString("eventid"));
                                Iterator<EventItem> itr = eventLists.iterator();
                                while (itr.hasNext()) {
                                    EventItem eventitem = itr.next();
                                    if (eventitem.event[3] == eventid) {
                                        itr.remove();
                                        break;
                                    }
                                }
                                int[] eventn = new int[]{
                                        NumberUtil.convertToInt(node.getString("times")),
                                        NumberUtil.convertToInt(node.getString("eventtype")),
                                        NumberUtil.convertToInt(node.getString("ishome")),
                                        NumberUtil.convertToInt(node.getString("eventid"))};
                                EventItem addEvent = new EventItem();
                                addEvent.event = eventn;
                                if (NumberUtil.convertToInt(node.getString("eventtype")) == FBallConsts.RBEvent_Change) {
                                    addEvent.player = node.getString("playername") + "\t" + node.getString("target_playername");
                                } else {
                                    addEvent.player = node.getString("playername");
                                }
                                eventLists.add(addEvent);
                            }
                        }
                        // Runs after all nodes are applied so that the footer and empty panel
                        // reflect the final size, e.g. deleting the only event shows the empty
                        // panel again.
                        setmEventLists();
                        break;
                }
            }
        });
        socket.startSocket();
    }

    public void setBallEventListnener(RunningBallEventListnener ballEventListnener) {
        this.ballEventListnener = ballEventListnener;
    }

    private RunningBallEventListnener ballEventListnener;
    /**
     * Per-source "no data" flags read by setNoDataIndex; slot 1 tracks statistics and slot 2
     * tracks events, while slot 0 keeps its initial true because nothing shown here writes it.
     */
    boolean[] isNoData = new boolean[]{true, true, true};

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The socket is opened in initView, so it is stopped together with the views that it
        // updates.
        if (socket != null)
            socket.stopSocket();
    }

    View viewTop;

    public void setRBDatas(MatchStatusItem matchItem, View view) {
        this.matchStatusItem = matchItem;
        this.viewTop = view;
    }

    MatchStatusItem matchStatusItem;
    private View viewNoteFooter;

    String fid = "";

    private void updateData() {
        NetBuilder.create(mContext)
                .add("fid", fid)
                .start("40027", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity result) throws Exception {
                        // This call is the only one that ends the pull-to-refresh spinner, on
                        // success and on error alike.
                        stopRefreshRequest();
                        // An empty response hides the statistics block and marks slot 1 empty,
                        // which hides the header only if the event slot is also empty.
                        if (result.isDataEmpty()) {
                            statsContainer.setVisibility(View.GONE);
                            setNoDataIndex(1, true);
                            return;
                        }
                        List<String[]> stats = JSON.parseArray(result.data, String[].class);
                        statsContainer.setVisibility(View.VISIBLE);
                        setNoDataIndex(1, false);
                        setTongjiData(stats);
                    }

                    @Override
                    public void onError(NetEntity result) throws Exception {
                        stopRefreshRequest();
                        super.onError(result);
                    }
                });

        NetBuilder.create(mContext)
                .add("fid", fid)
                .start("41110", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity result) throws Exception {
                        // An empty response keeps the previous eventLists and only marks slot 2
                        // empty.
                        if (result.isDataEmpty()) {
                            setNoDataIndex(2, true);
                            return;
                        }
                        eventLists = JSON.parseArray(result.data, EventItem.class);
                        setNoDataIndex(2, false);
                        setmEventLists();
                    }
                });
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of outstanding requests that must finish before the spinner stops; stopRefreshRequest
     * never lets it drop below zero.
     */
    private int refreshRequestCount;

    private void startRefreshRequest(int requestCount) {
        refreshRequestCount = requestCount;
    }

    private void stopRefreshRequest() {
        // When the count is already 0, the first call stops the spinner at once; when it was set
        // to 2, the second call does.
        if (refreshRequestCount > 0)
            refreshRequestCount--;
        if (refreshRequestCount == 0 && swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    RBEventScoket socket;
    /**
     * Parallel arrays: key i from the server matches label i, and the index i also selects the
     * case in setTongjiData's switch.
     */
    private String[] tongjiEvent = new String[]{"at", "dat", "st", "stz", "fk", "cn", "of", "fo", "yc", "rc", "ctl"};
    private String[] chineseEvent = new String[]{"进攻次数", "危险进攻", "射门次数", "射正次数", "任意球", "角球", "越位", "犯规", "黄牌", "红牌", "控球率"};

    private void setTongjiData(List<String[]> stats) {
        for (String[] stat : stats) {
            // Rows shorter than four entries lack the key in slot 3 and are skipped.
            if (stat.length >= 4) {
                for (int i = 0; i < tongjiEvent.length; i++) {
                    if (tongjiEvent[i].equals(stat[3])) {
                        // A 0:0 pair is shown as "-" on both sides, and the converted "-" values
                        // are what reach the bars and shoot views.
                        if ("0".equals(stat[1]) && "0".equals(stat[2])) {
                            stat[1] = "-";
                            stat[2] = "-";
                        }
                        // Only the listed indexes update a view, so keys with no case, such as
                        // index 6 and 7, are matched and then left unused; e.g.
                        // {"进攻次数","12","9","at"} hits case 0 and sets the attack texts to 12 and 9
                        // and the attack bar weights to 12 against 9.
                        switch (i) {
                            case 0:
                                tvZhuJingong.setText(stat[1]);
                                tvKeJingong.setText(stat[2]);
                                pcJingong.setLeftRightWeight(StringUtil.string2Float(stat[1]), StringUtil.string2Float(stat[2]));
                                break;
                            case 1:
                                tvZhuWeixian.setText(stat[1]);
                                tvKeWeixian.setText(stat[2]);
                                pcDangerous.setLeftRightWeight(StringUtil.string2Float(stat[1]), StringUtil.string2Float(stat[2]));
                                break;
                            case 2:
                                tvZhuShemen.setText(stat[1]);
                                tvKeShemen.setText(stat[2]);
                                scvShemen.setVSData(StringUtil.string2Int(stat[1]), StringUtil.string2Int(stat[2]));
                                break;
                            case 3:
                                tvZhuShezheng.setText(stat[1]);
                                tvKeShezheng.setText(stat[2]);
                                scvShezheng.setVSData(StringUtil.string2Int(stat[1]), StringUtil.string2Int(stat[2]));
                                break;
                            case 4:
                                tvZhuRenyiqiu.setText(stat[1]);
                                tvKeRenyiqiu.setText(stat[2]);
                                break;
                            case 5:
                                tvZhuJiaoqiu.setText(stat[1]);
                                tvKeJiaoqiu.setText(stat[2]);
                                break;
                            case 8:
                                tvZhuHuangpai.setText(stat[1]);
                                tvKeHuangpai.setText(stat[2]);
                                break;
                            case 9:
                                tvZhuHongpai.setText(stat[1]);
                                tvKeHongpai.setText(stat[2]);
                                break;
                            case 10:
                                tvZhuKongqiu.setText(stat[1]);
                                tvKeKongqiu.setText(stat[2]);
                                pcKongqiu.setLeftRightWeight(StringUtil.string2Float(stat[1]), StringUtil.string2Float(stat[2]));
                                break;
                        }
                    }
                }
            }
        }
    }

    List<EventItem> eventLists;
    private ListView listViews;
    private MatchEventAdapter adapterEvent;

    private void setmEventLists() {
        // Outside tab 0 this only logs, so the visibility of the empty panel and footer is left as
        // the tab switch set it.
        if (adapterEvent != null && currentPage == 0) {
            adapterEvent.setListEvents(eventLists);
            try {
                // A non-empty list shows the note footer and hides the empty panel; a null or
                // empty list does the reverse.
                if (eventLists != null && !eventLists.isEmpty()) {
                    rlNodata.setVisibility(View.GONE);
                    LogUitls.print("不可见");
                    viewNoteFooter.setVisibility(View.VISIBLE);
                } else {
                    rlNodata.setVisibility(View.VISIBLE);
                    viewNoteFooter.setVisibility(View.GONE);
                    LogUitls.print("可见");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUitls.print("设置数据");
    }

    FrameLayout frameLayout;
    boolean isAdded = false;
    RoundVSProgressBar pcDangerous;
    int currentPage = 0;
    RateDataItem rateDataItem1;

    /**
     * Team names are stored under "zhu" and "ke", and the start flag is stored under the key that
     * initView reads.
     */
    public static IncidentFragment newInstance(boolean matchStart, String matchMainTeamName, String matchGuestTeamName, boolean isLiving) {
        IncidentFragment tabFragment = new IncidentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zhu", matchMainTeamName);
        bundle.putString("ke", matchGuestTeamName);
        bundle.putBoolean("isMatchStart", matchStart);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    public void setMatchStatus(boolean isMatchStart) {
        this.isMatchStart = isMatchStart;
        int resId = 0;
        if (isMatchStart)
            resId = R.string.empty_msg_score_detail2;
        else
            resId = R.string.empty_msg_score_detail1;
        try {
            TextView tv_tip1 = (TextView) rlNodata.findViewById(R.id.tv_tip1);
            TextView tv_tip2 = (TextView) rlNodata.findViewById(R.id.tv_tip2);
            // The chosen string holds two lines separated by "|"; if it has fewer than two parts
            // the index access throws and the catch leaves the tips unchanged.
            String texts[] = mContext.getResources().getString(resId).split("\\|");
            tv_tip1.setText(texts[0]);
            tv_tip2.setText(texts[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one source's state and then shows the header if any slot reports data; e.g.
     * statistics empty (slot 1 true) and events present (slot 2 false) still show it.
     */
    private void setNoDataIndex(int index, boolean isNoData) {
        this.isNoData[index] = isNoData;
        for (int i = 0; i < this.isNoData.length; i++) {
            if (!this.isNoData[i]) {
                rbHead.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached only when every slot is true, which includes slot 0's initial value.
        rbHead.setVisibility(View.GONE);
    }
}
