/*
 * Shows a football match's analysis page: standings, win-rate comparisons by opponent tier, three
 * record lists, highlighted text tips and two team futures views. Loading starts from initView
 * through startGetMyData and getDatas(1), which send request 41101 and parse the reply into
 * analyseItem. setViewStatus1 then fills every module and counts how many have data, choosing the
 * empty or normal state. Later, getDataHomeAway (request 40026) replaces the home or away list,
 * and getBSPanDatas (request 41104) merges per-fid entries into hashMapFIDPAN and asks the data
 * views to recolor. hid, aid and the team names must be set through updateAHTeamName, and
 * matchInfo through setmatchInfo, before the replies that read them arrive.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DataCountTools;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.CompareView;
import com.ixvevel.qqsd.view.ExchangeButtonView;
import com.ixvevel.qqsd.view.FuturesView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@NameAnno(code = "P00034", name = "基本面页")
public class AnalyseFramment extends IBaseFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Root view built in setLayoutView; it hosts the inflated body and the loading, empty, error
     * and normal states that getDatas switches between.
     */
    MyTipsScrollView scrollView;

    /**
     * Set true when getBSDatas starts a request, and set back to false when a 41104 request fails.
     */
    public boolean isRequestBSData = false;

    /**
     * Keyed by the fid strings of 41104 replies; entries are added or overwritten on each success
     * and are never removed here, so results from the all-lists, home and away requests build up
     * together.
     */
    public HashMap<String, String> hashMapFIDPAN = new HashMap<>();

    //初始化基本面所有数据
    AnalyseItem analyseItem;
    //全部和主客排名切换按钮
    ExchangeButtonView viewAllNotAll;
    //切换全部和主客时的三条切换条
    CompareView compareViews[];
    //0：基本面三大模块 1：主队近期成绩 2：客队近期成绩
    AnalyseDataView analyseDataView[];

    //排名条和队伍名之上的view 可以跳转到积分榜
    View allJiFenView;
    //排名、积分榜等 外层框
    View lvRankFrame;
    //无排名时显示
    private View lvRanknull;
    //无历史战绩内容时显示
    private View llHistoryDataNull;
    /**
     * Holds one inflated row per analyseItem.content entry; setViewStatus1 empties it before
     * refilling.
     */
    private LinearLayout llContentTips;
    //排名 外层框
    AnalyseRankView llRank;

    // 主客队的futures视图
    FuturesView fvhome;
    /**
     * Both futures views are filled at the end of setViewStatus1 and updated by the att event
     * handler.
     */
    FuturesView fvaway;

    /**
     * Hold the split params of the latest successful getBSPanDatas call: the view index and the
     * flag.
     */
    private String[] string;
    private int temp;
    /**
     * Start empty, so setViewStatus1 sets blank titles if updateAHTeamName has not run yet.
     */
    private String hteamname = "";
    private String ateamname = "";

    /**
     * 分析返回数据判空
     */
    boolean isemptydata = false;

    /**
     * 查询积分榜参数
     */
    String hid;
    /**
     * Used as the team ids in the standings launch and as the id parameter of getDataHomeAway.
     */
    String aid;
    /**
     * Both fields are overwritten by each getDataHomeAway success, so after a home and an away
     * request they hold whichever reply came last.
     */
    private AnalyseItem2 analyseItem2Data;
    private List<AnalyseItem.FuckHomeAway_datadetail> list;

    /**
     * 比赛基础信息
     */
    FBallDetailItem matchInfo;

    @Override
    protected View setLayoutView(Context mContext) {
        // Created in code rather than inflated; initView adds the layout body later, and
        // findViewById only works after that.
        scrollView = new MyTipsScrollView(mContext);
        return scrollView;
    }

    @Override
    public void initView() {
        // Passes this fragment to DataCountTools.addPathEvent with true.
        DataCountTools.addPathEvent(this, true);
        // Must run before every findViewById below, because the body layout is only now placed
        // inside the scroll view.
        scrollView.addScorllViewBody(R.layout.fragment_analyse);
        scrollView.setErrorDataInterface(this);
        lvRanknull = findViewById(R.id.lv_analyse_ranknull);
        llHistoryDataNull = findViewById(R.id.llHistoryDataNull);
        llContentTips = (LinearLayout) findViewById(R.id.ll_contentTips);
        // The array is allocated here because findViewNEXT fills its three slots.
        analyseDataView = new AnalyseDataView[3];

        fvhome = (FuturesView) findViewById(R.id.fvhome);
        fvaway = (FuturesView) findViewById(R.id.fvaway);

        findViewNEXT();
        scrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
        // Loading starts only after all views are found, because the callbacks write into them.
        startGetMyData();
    }

    private void findViewNEXT() {
        allJiFenView = findViewById(R.id.analyse_001_detail);
        // The fragment itself handles the click, and onClick opens the standings.
        allJiFenView.setOnClickListener(this);
        lvRankFrame = findViewById(R.id.lv_analyse_rankframe);
        llRank = (AnalyseRankView) findViewById(R.id.ll_rank);

        viewAllNotAll = (ExchangeButtonView) findViewById(R.id.analyse_all_notall);
        // The left button shows the overall figures and the right one splits home and away. Each
        // button switches both the compare rows and the rank view mode, so the two stay in step.
        viewAllNotAll.initDatas("全部", "主客", new ExchangeButtonView.ClickButtonsInterface() {
            @Override
            public void clickButtonLeft() {
                setCompareData(true);
                llRank.setAllType(true);
            }

            @Override
            public void clickButtonRight() {
                setCompareData(false);
                llRank.setAllType(false);
            }
        });

        // These ids are in tier order: upper, middle, lower. They match the compareViews indexes
        // used in setCompareData.
        int ints[] = new int[]{R.id.analyse_compareview_001,
                R.id.analyse_compareview_002, R.id.analyse_compareview_003};
        compareViews = new CompareView[3];
        for (int i = 0; i < compareViews.length; i++) {
            compareViews[i] = (CompareView) findViewById(ints[i]);
        }

        analyseDataView[0] = (AnalyseDataView) findViewById(R.id.analyse_data_view_001);
        // Index 0 holds the three main analysis modules, 1 the home team's recent record and 2 the
        // away team's. getBSPanDatas uses the same indexes.
        analyseDataView[0].setType(0, this);

        analyseDataView[1] = (AnalyseDataView) findViewById(R.id.analyse_data_view_002);
        analyseDataView[1].setType(1, this);

        analyseDataView[2] = (AnalyseDataView) findViewById(R.id.analyse_data_view_003);
        analyseDataView[2].setType(2, this);
    }

    /**
     * Fills every module from analyseItem and adds one to totalCount for each module that has
     * data: ranks, each non-empty data view, and content. A total of 0 sets isemptydata.
     */
    private void setViewStatus1() {
        if (analyseItem == null) return;

        int totalCount = 0;
        // When there are no ranks, the rank frame is hidden and the no-rank placeholder is shown.
        // In that case the compare rows keep whatever state they had before.
        if (analyseItem.ranks == null || analyseItem.ranks.size() == 0) {
            lvRankFrame.setVisibility(View.GONE);
            lvRanknull.setVisibility(View.VISIBLE);
        } else {
            totalCount += 1;

            llRank.setHomeNameAwayName(analyseItem.hname, analyseItem.aname, this);
            //排序
            Collections.sort(analyseItem.ranks);
            //设置compare数据
            setCompareData(true);
            // If any rank has type 2 or 5, the all/home-away toggle and the standings link are
            // hidden. The scan stops at the first such rank.
            if (analyseItem.ranks.size() >= 1) {
                for (AnalyseItem.Ranks rank : analyseItem.ranks) {
                    if (rank.type == 2 || rank.type == 5) {
                        findViewById(R.id.analyse_all_notall).setVisibility(View.GONE);
                        allJiFenView.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            //设置排名数据
            llRank.setDatas(analyseItem.ranks);
            // Rank data is set before the frame becomes visible, so the frame never shows stale
            // rows.
            lvRankFrame.setVisibility(View.VISIBLE);
            lvRanknull.setVisibility(View.GONE);
        }

        // Spaces are removed from the team names for the column titles; a name such as "A B"
        // becomes "AB". hname and aname must be non-null here.
        analyseDataView[0].setHomeAwayTitle(analyseItem.hname.replace(" ", ""), analyseItem.aname.replace(" ", ""));
        // Passes the list, its summary and its totals. A totals object with win 3, draw 1 and lost
        // 2 gives the summary "3胜  1平  2负". Each totals object must be non-null, because
        // getWinDrawLostString dereferences it.
        analyseDataView[0].setDatas(analyseItem.fuck_datadetail, getWinDrawLostString(analyseItem.fuck_datatotal), true, analyseItem.fuck_datatotal);

        analyseDataView[1].setHomeAwayTitle(analyseItem.hname.replace(" ", ""), analyseItem.aname.replace(" ", ""));
        analyseDataView[1].setDatas(analyseItem.home_datadetail, getWinDrawLostString(analyseItem.home_datatotal), true, analyseItem.home_datatotal);
        analyseDataView[1].setTitle(hteamname);

        analyseDataView[2].setHomeAwayTitle(analyseItem.hname.replace(" ", ""), analyseItem.aname.replace(" ", ""));
        analyseDataView[2].setDatas(analyseItem.away_datadetail, getWinDrawLostString(analyseItem.away_datatotal), true, analyseItem.away_datatotal);
        analyseDataView[2].setTitle(ateamname);


        // Each data view reports on its own whether it is empty after setDatas, and each non-empty
        // one counts as one module.
        int i = 0;
        for (i = 0; i < 3; i++) {
            if (!analyseDataView[i].getisEmpty()) {
                totalCount += 1;
            }
        }

        // Old rows are cleared first so that a second load does not duplicate the tips.
        llContentTips.removeAllViews();
        if (analyseItem.content == null || analyseItem.content.size() <= 0) {
            llContentTips.setVisibility(View.GONE);
            llHistoryDataNull.setVisibility(View.VISIBLE);
        } else {
            int contentSize = analyseItem.content.size();
            llContentTips.setVisibility(View.VISIBLE);
            llHistoryDataNull.setVisibility(View.GONE);
            for (int index = 0; index < contentSize; index++) {
                View childView = View.inflate(mContext, R.layout.view_analyse_point, null);
                llContentTips.addView(childView);
                // Newlines become <br> and <red> tags become a red font tag, so Html.fromHtml can
                // render them. For example, "a<red>b</red>\nc" becomes "a<font
                // color=\"#DD4A4A\">b</font><br>c".
                String text = analyseItem.content.get(index).replace("\n", "<br>");
                text = text.replace("<red>", "<font color=\"#DD4A4A\">");
                text = text.replace("</red>", "</font>");
                ((TextView) childView.findViewById(R.id.textView)).setText(Html.fromHtml(text));
            }
            // All tips together count as one module, however many rows there are.
            totalCount++;
        }

        //没有任何模块有数据时为true
        isemptydata = totalCount == 0;

        // Reads matchInfo.hid and matchInfo.aid, so setmatchInfo must have been called before the
        // 41101 reply arrives.
        fvhome.setDatas(analyseItem.hfutures, analyseItem.hname, matchInfo.hid);
        fvaway.setDatas(analyseItem.afutures, analyseItem.aname, matchInfo.aid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.analyse_001_detail2:
            case R.id.analyse_001_detail:
                if (analyseItem != null) {
                    //跳转到积分榜
                    LeagueInfoFragment.launch(mContext, analyseItem.lid, analyseItem.sid,
                            2, hid, aid);
                }
                break;
        }
    }

    //获取胜平负的string（公共）
    public String getWinDrawLostString(AnalyseItem.FuckHomeAwayDatatotal item) {
        // Builds the "win draw lost" summary, with two spaces between the parts, from a non-null
        // totals item.
        String readLable = "胜";
        String drawLabel = "平";
        String lostLabel = "负";
        return item.win + readLable + "  " + item.draw + drawLabel + "  " + item.lost + lostLabel;
    }

    //拼接fids，以逗号分隔
    public String getStringFids(List<AnalyseItem.FuckHomeAway_datadetail> listDatasCurrent) {
        // Joins the fids with commas. For fids 11, 12 and 13, the builder first holds "11,12,13,"
        // and the trailing comma is then removed. An empty list gives "" with nothing to delete.
        StringBuilder mBuilder = new StringBuilder();
        for (AnalyseItem.FuckHomeAway_datadetail item : listDatasCurrent) {
            mBuilder.append(item.fid);
            mBuilder.append(",");
        }
        if (listDatasCurrent.size() > 0) {
            mBuilder.deleteCharAt(mBuilder.length() - 1);
        }
        return mBuilder.substring(0);
    }

    /**
     * 按fids拉取盘口数据
     *
     * @param fids   fids的Str
     * @param params 下标和标记，逗号分隔
     */
    public void getBSPanDatas(final String fids, final String params) {
        // An empty fid string sends no request, so no view is recolored.
        if (fids.length() > 0) {
            NetBuilder.create(mContext)
                    .add("fidstr", fids)
                    .start("41104", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            // params has the form "index,flag": getBSDatas sends "0,0", and
                            // getDataHomeAway sends "1,1" or "2,1". It is parsed only on success.
                            string = params.split(",");
                            temp = StringUtil.string2Int(string[0]);

                            // An empty reply leaves the map and the colors unchanged.
                            if (!entity.isDataEmpty()) {
                                JSONObject data = JSON.parseObject(entity.data);
                                for (String key : data.keySet()) {
                                    hashMapFIDPAN.put(key, data.getString(key));
                                }
                                // "0,0" recolors all three views with true. Any other value
                                // recolors only the view at index temp, passing true only when the
                                // flag is "0". For example, "2,1" calls view 2 with false.
                                if (temp == 0 && "0".equals(string[1])) {
                                    analyseDataView[0].updateTextColorsText(true);
                                    analyseDataView[1].updateTextColorsText(true);
                                    analyseDataView[2].updateTextColorsText(true);
                                } else {
                                    analyseDataView[temp].updateTextColorsText("0".equals(string[1]));
                                }
                            }
                        }

                        @Override
                        public void onError(NetEntity entity) throws Exception {
                            // Only the failure path resets the flag; an empty fid string never
                            // reaches here.
                            isRequestBSData = false;

                        }
                    });
        }
    }

    /**
     * 更新队伍名称相关数据
     *
     * @param hteamname 主队名
     * @param ateamname 客队名
     * @param hid       主队id
     * @param aid       客队id
     */
    public void updateAHTeamName(String hteamname, String ateamname, String hid, String aid) {
        // Stored before the titles are updated, so later requests and the standings link use these
        // ids. The titles are applied now if the views exist; otherwise setViewStatus1 applies
        // them after loading.
        this.hid = hid;
        this.aid = aid;
        this.hteamname = hteamname;
        this.ateamname = ateamname;
        if (analyseDataView != null && analyseDataView[1] != null) {
            analyseDataView[1].setTitle(hteamname);
        }
        if (analyseDataView != null && analyseDataView[2] != null) {
            analyseDataView[2].setTitle(ateamname);
        }
    }

    /**
     * 获取主/客队的历史战绩相关数据
     *
     * @param isHome true:主队 false:客队
     */
    public void getDataHomeAway(final boolean isHome) {
        // Home requests send the id hid, ishome 1 and t 1; away requests send aid, 0 and 2.
        HashMap<String, String> params = new HashMap<>();
        // The match fid comes from the item that ScoreItemManager currently holds for this
        // context.
        params.put("fid", ScoreItemManager.getInstance().getItem(mContext).fid);
        params.put("id", isHome ? hid : aid);
        params.put("ishome", isHome ? "1" : "0");
        params.put("t", isHome ? "1" : "2");

        NetBuilder.create(mContext)
                .addAll(params)
                .start("40026", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // An empty reply clears the matching view and shows the placeholder
                        // summary "-胜  -平  -负" with no totals.
                        if (entity.isDataEmpty()) {
                            if (isHome) {
                                analyseDataView[1].setDatas(null, "-胜  -平  -负", false, null);
                            } else {
                                analyseDataView[2].setDatas(null, "-胜  -平  -负", false, null);
                            }
                        } else {
                            // The data is passed through Tools.stringArray2Object for the
                            // AnalyseItem2 shape before it is parsed.
                            entity.data = Tools.stringArray2Object(entity.data, AnalyseItem2.class);
                            analyseItem2Data = JSON.parseObject(entity.data, AnalyseItem2.class);
                            list = new ArrayList<>();
                            for (AnalyseItem2.Rows rows : analyseItem2Data.rows) {
                                AnalyseItem.FuckHomeAway_datadetail datas = new AnalyseItem.FuckHomeAway_datadetail();
                                datas.home=rows.home;
                                datas.away=rows.away;
                                // Slashes in the date become dashes, so "a/b/c" becomes "a-b-c". A
                                // null or empty date becomes "".
                                if (TextUtils.isEmpty(rows.date)) {
                                    datas.date = "";
                                } else {
                                    datas.date = rows.date.replace("/", "-");
                                }


                                // Maps the reply's field names to the list item's fields: panlu
                                // goes to pl and daxiao to bs.
                                datas.pl = rows.panlu;
                                datas.score = rows.score;
                                datas.bs = rows.daxiao;
                                datas.result = rows.result;
                                datas.league = rows.league;
                                datas.handi = rows.handi;
                                datas.fid = rows.fid;
                                datas.awayhtscore = rows.awayhtscore;
                                datas.homehtscore = rows.homehtscore;
                                list.add(datas);
                            }
                            // The totals take goal as innum and out as lostnum. win, draw and lost
                            // go only into the summary string built below.
                            AnalyseItem.FuckHomeAwayDatatotal mItem = new AnalyseItem.FuckHomeAwayDatatotal();
                            mItem.count = analyseItem2Data.count;
                            mItem.innum = analyseItem2Data.goal;
                            mItem.lostnum = analyseItem2Data.out;
                            mItem.big = analyseItem2Data.big;
                            mItem.small = analyseItem2Data.small;
                            if (isHome) {
                                analyseDataView[1].setDatas(list, analyseItem2Data.win + "胜  " + analyseItem2Data.draw + "平  " + analyseItem2Data.lost + "负", false, mItem);
                                // The per-fid request sends "1,1", so only the home view is
                                // recolored, with false.
                                getBSPanDatas(getStringFids(list), "1,1");
                            } else {
                                analyseDataView[2].setDatas(list, analyseItem2Data.win + "胜  " + analyseItem2Data.draw + "平  " + analyseItem2Data.lost + "负", false, mItem);
                                getBSPanDatas(getStringFids(list), "2,1");
                            }
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                    }
                });
    }


    /**
     * type为1时不传t参数
     *
     * @param type 请求类型
     */
    private void getDatas(final int type) {
        // Type 1 sends only fid. Any other type also sends t, so type 3 adds t=3.
        HashMap<String, String> params = new HashMap<>();
        params.put("fid", ScoreItemManager.getInstance().getItem(mContext).fid);
        if (type != 1) {
            params.put("t", type + "");
        }

        NetBuilder.create(mContext)
                .addAll(params)
                .start("41101", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // An empty reply shows the empty state directly. Otherwise setViewStatus1
                        // runs first, and the isemptydata value it sets chooses between the empty
                        // and normal states.
                        if (entity.isDataEmpty()) {
                            scrollView.showEmpty();
                        } else {
                            initUIDatas(entity.data);
                            if (isemptydata) {
                                scrollView.showEmpty();
                            } else {
                                scrollView.showNormal();
                            }
                            hideDialogForLoading();
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // Resetting isGetData lets a later startGetMyData, for example from the
                        // login event, retry the request.
                        scrollView.showError();
                        isGetData = false;
                    }
                });
    }

    private void initUIDatas(String data) {
        // The JSON is normalized for the AnalyseItem shape before parsing, and the views are
        // filled right away.
        analyseItem = JSON.parseObject(Tools.stringArray2Object(data, AnalyseItem.class), AnalyseItem.class);
        setViewStatus1();
    }

    //设置全部和主客的compare数据
    private void setCompareData(boolean isAll) {
        // This check matters because the toggle buttons can be clicked before any data has loaded.
        if (analyseItem == null) return;
        AnalyseItem.SingleAllData singleAllData;
        if (isAll) {
            singleAllData = analyseItem.all;
        } else {
            singleAllData = analyseItem.single;
        }
        // An empty all or single object hides the toggle and all three rows. Showing them again
        // requires a call with non-empty data.
        if (!Tools.isObjectEmpty(singleAllData)) {
            viewAllNotAll.setVisibility(View.VISIBLE);
            compareViews[0].setVisibility(View.VISIBLE);
            compareViews[1].setVisibility(View.VISIBLE);
            compareViews[2].setVisibility(View.VISIBLE);

            // Each row gets the home and away rates as floats, a marker set when the team's humd
            // or aumd equals the tier code (u, m or d), and then the wins and totals for each
            // team.
            compareViews[0].setDatas("对上游胜率",
                    StringUtil.string2Float(singleAllData.huprate),
                    StringUtil.string2Float(singleAllData.auprate), "u".equals(singleAllData.humd),
                    "u".equals(singleAllData.aumd), singleAllData.hupwin, singleAllData.hup,
                    singleAllData.aupwin, singleAllData.aup);

            compareViews[1].setDatas("对中游胜率",
                    StringUtil.string2Float(singleAllData.hmiddlerate),
                    StringUtil.string2Float(singleAllData.amiddlerate), "m".equals(singleAllData.humd),
                    "m".equals(singleAllData.aumd), singleAllData.hmiddlewin, singleAllData.hmiddle,
                    singleAllData.amiddlewin, singleAllData.amiddle);

            compareViews[2].setDatas("对下游胜率",
                    StringUtil.string2Float(singleAllData.hdownrate),
                    StringUtil.string2Float(singleAllData.adownrate), "d".equals(singleAllData.humd),
                    "d".equals(singleAllData.aumd), singleAllData.hdownwin, singleAllData.hdown,
                    singleAllData.adownwin, singleAllData.adown);
        } else {
            viewAllNotAll.setVisibility(View.GONE);
            compareViews[0].setVisibility(View.GONE);
            compareViews[1].setVisibility(View.GONE);
            compareViews[2].setVisibility(View.GONE);
        }
    }

    /**
     * 拉取大小球
     */
    public void getBSDatas() {
        // Requires analyseItem to be loaded and its three detail lists to be non-null, because
        // addAll throws on null.
        isRequestBSData = true;
        List<AnalyseItem.FuckHomeAway_datadetail> list = new ArrayList<AnalyseItem.FuckHomeAway_datadetail>();
        list.addAll(analyseItem.fuck_datadetail);
        list.addAll(analyseItem.home_datadetail);
        list.addAll(analyseItem.away_datadetail);
        // The three lists are joined in view order and sent with "0,0", so all three views are
        // recolored on success.
        getBSPanDatas(getStringFids(list), "0,0");
    }

    @Override
    public void startGetMyData() {
        // isGetData blocks duplicate requests. It is set before sending and reset only on error,
        // so after a successful load, login events do not reload the data.
        if (!isGetData) {
            isGetData = true;
            scrollView.showLoading();
            getDatas(1);
        }
    }

    @Override
    public View getScrollableView() {
        // Returns null before initialization, because scrollView has no content until initView
        // runs.
        if (isInited()) {
            return scrollView.getContentView();
        }
        return null;
    }

    @Subscribe
    public void att(EventItem.AttEvent item) {
        // Forwards the follow state and fid to both futures views.
        fvhome.upd(item.isFollow, item.fid);
        fvaway.upd(item.isFollow, item.fid);
    }

    @Subscribe
    public void login(EventItem.LoginEvent item) {
        startGetMyData();
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    public void setmatchInfo(FBallDetailItem item) {
        // Must be called before the 41101 reply is handled, because setViewStatus1 reads
        // matchInfo.
        this.matchInfo = item;
    }
}
