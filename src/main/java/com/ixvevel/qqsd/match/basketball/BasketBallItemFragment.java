/*
 * Shows one page of basketball matches in a pull-to-refresh list, and the page index from the
 * arguments picks the request: page 3 asks API 43001 for followed matches, and the other pages ask
 * 43000 with t set to page plus one. For pages other than 3, list replies go through
 * DataDelayerHelper with the page's league filter, and its callback installs the result as list;
 * page 3 replies are installed directly. When a non-empty list arrives on page 0 or 3, the
 * BasketBallSocket singleton pushes score and odds changes. These are written into the rows in
 * place before the adapter is refreshed. On page 0, finished matches are reported to a
 * FinishListener and dropped from the list 30 seconds later.
 */
package com.ixvevel.qqsd.match.basketball;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.basketball.db.DataDelayerHelper;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.score.SelectDate;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.model.face.EmojiconSpan;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.view.listview.RTPullPinnedHeaderListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 比分直播:篮球：子Fragment
 */
public class BasketBallItemFragment extends BaseFragment {

    /**
     * Date header that opens the SelectDate popup; it is shown only on page 1.
     */
    @MyBindView(R.id.tv_score_headdate)
    TextView headView;
    @MyBindView(R.id.listView)
    RTPullPinnedHeaderListView lvScoreList;

    /**
     * Rows on screen; each adapter.setList call reassigns it too, and the socket callbacks change
     * its elements in place before calling notifyData.
     */
    private List<BasketBall> list;
    private BasketBallAdapter adapter;
    /**
     * Page index from the arguments: 0 loads on creation, 1 allows a day choice, and 3 is the
     * followed list. It stays 0 until initilizeViewAndData reads the arguments.
     */
    private int page = 0;

    private BasketBallAdapter.AttentionListener attentionListener;

    /**
     * Server time from the last list or odds reply, sent as utime when getOdds asks only for
     * changed odds.
     */
    private String lastRequestTiem="";//上次请求返回的时间
    /**
     * Server time in milliseconds: the reply's seconds times 1000, so "120" becomes 120000. It is
     * handed to SelectDate when that popup is first built.
     */
    private long serviceTime = 0;
    private SelectDate selectDateView;

    private FinishListener finishListener;

    /**
     * Fids of matches seen reaching status "11" on page 0, oldest first; each is removed again by
     * the 10087 message that drops its row.
     */
    private ArrayList<String> finishFids = new ArrayList<String>();

    /**
     * The page index travels in the arguments Bundle, so it survives the fragment being recreated
     * and is read back in initilizeViewAndData.
     */
    public static BasketBallItemFragment newInstance(int page) {

        BasketBallItemFragment fragment = new BasketBallItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAttentionListener(BasketBallAdapter.AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    @Override
    protected void findView() {
        MyBufferKnifeUtils.inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners are fields, so the same instances registered in setSocketListener and
        // setOddsListener are removed here.
        BasketBallSocket.getSingletion().removeChangeListener(listener);
        BasketBallSocket.getSingletion().removeOddsChangeListener(oddsChangeListener);
    }

    @Override
    protected void initilizeViewAndData() {
        super.initilizeViewAndData();
        page = getArguments().getInt("page");
        headView.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        list = new ArrayList<BasketBall>();
        adapter = new BasketBallAdapter(list, page, mContext);

        lvScoreList.setAdapter(adapter);
        lvScoreList.setPinnedHeaderView(R.layout.other_score_date);
        lvScoreList.setScrollLoadEnabled(false);

        if (page == 3) {
            // The resource text must contain a "|", and the part after it an "@"; the first part
            // is line one of the empty view, and the second part becomes line two with the icon in
            // place of the "@".
            String[] strArg = getResources().getString(R.string.empty_msg_score_attention).split("\\|");
            //用图标替换文案中的"@"
            EmojiconSpan span = new EmojiconSpan(mContext, R.drawable.ic_bye_ring, Tools.getDimen750Px(mContext, 33));
            SpannableString spanStr = new SpannableString(strArg[1]);
            int index = strArg[1].indexOf("@");
            spanStr.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lvScoreList.getEmptyLayout().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, strArg[0], spanStr));
        } else
            lvScoreList.getEmptyLayout().setEmptyMessage(getResources().getString(R.string.empty_msg_score_end));

        // Only page 0 loads here; the other pages load from setUserVisibleHint when they first
        // become visible.
        if (page == 0)
            getVSList();//>-第一个Fragment加载数据
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page 3 reloads every time it is shown, and pages 1 and 2 only while empty. Calls made
        // before initilizeViewAndData see page still 0 and do nothing.
        if (isVisibleToUser && page != 0 && (list == null || list.size() == 0 || page == 3))
            getVSList();
    }

    @Override
    protected void setOnListener() {
        super.setOnListener();
        headView.setOnClickListener(this);
        // The outer attentionListener is read at the moment of each change, so
        // setAttentionListener may be called before or after this point.
        adapter.setAttentionListener(new BasketBallAdapter.AttentionListener() {
            @Override
            public void change(String fid, boolean isAtten) {
                if (attentionListener != null) attentionListener.change(fid, isAtten);
            }
        });
        lvScoreList.setOnRefreshPulldownListener(new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                // A pull refresh clears the day choice in the popup and reloads without a day
                // parameter.
                if (selectDateView != null)
                    selectDateView.setCheckStatus(-1);
                getVSList();
            }
        });

        lvScoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BasketDetailActivity.launch(mContext, list.get(position).fid);
            }
        });
    }

    @Override
    public void onClick_Child(View v) {
        // Buttons rl_001 to rl_007 map to pos 0 to 6, and the request sends pos + 1, so rl_003
        // asks for day "3".
        int pos = -1;
        switch (v.getId()) {
            case R.id.rl_001:
                pos = 0;
                break;
            case R.id.rl_002:
                pos = 1;
                break;
            case R.id.rl_003:
                pos = 2;
                break;
            case R.id.rl_004:
                pos = 3;
                break;
            case R.id.rl_005:
                pos = 4;
                break;
            case R.id.rl_006:
                pos = 5;
                break;
            case R.id.rl_007:
                pos = 6;
                break;

            case R.id.tv_score_headdate:
                if (list == null || list.size() == 0) return;
                // The popup is built once, from the first row's vsdate and serviceTime at the
                // first click; later reloads do not rebuild it.
                if (selectDateView == null)
                    //注意 此处！拿到头一条比赛数据的比赛日（vsdate开始时间）
                    selectDateView = new SelectDate(mContext, this, serviceTime, list.get(0).vsdate);
                selectDateView.showWindow(view);
                break;
        }
        // Any other click made while the popup exists closes it, and loads a new day only when the
        // click was one of the seven day buttons.
        if (v.getId() != R.id.tv_score_headdate && selectDateView != null) {
            if (pos != -1) {
                getVSList(pos + 1 + "");
                selectDateView.setCheckStatus(pos);
            }
            selectDateView.dismiss();
        }
    }

    @Override
    protected void getDataSuccess(String apiID, String resultStr, String params) throws Exception {
        super.getDataSuccess(apiID, resultStr, params);
        if (apiID.equals("43000") || apiID.equals("43001")) {
            lvScoreList.showNormal();
            lvScoreList.onPullDownRefreshComplete();
            JsonUtil js = new JsonUtil(resultStr);
            lastRequestTiem = js.getString("time");
            // Same "time" value as above, turned from seconds into milliseconds.
            serviceTime = StringUtil.string2Long(js.getString("time")) * 1000;
            List<BasketBall> lists = JSONObject.parseArray(js.getString("list"), BasketBall.class);

            if (page != 3) {
                for (BasketBall ball : lists){
                    // dateShow joins the first ten characters of vsdate, with "-" turned into "/",
                    // and the text from Tools.getFidDate, split by a space.
                    ball.dateShow = ball.vsdate.substring(0,10).replace("-", "/") + " " +  Tools.getFidDate(ball.vsdate);
                }
                // The filter's league set is copied into a new list before it goes to the helper.
                // The rows shown come from the callback, not from lists.
                DataDelayerHelper.getInstence().insertAllData(lists, page, new ArrayList<String>(BBallFilterConfig.getConfig().getFilterItem(page).listLids), new DataDelayerHelper.CallBackImpl() {
                    @Override
                    public void onGetDataBasketBallItem(List<BasketBall> datas) {//筛选内容回调数据
                        LogUitls.print("siyehue-筛选", datas.size());
                        if (adapter != null)
                            adapter.setList(list = datas);
                        if (datas.size() == 0) {
                            if (lvScoreList != null)
                                lvScoreList.showEmpty();
                        } else {
                            // Socket updates are started only once there is at least one row to
                            // update.
                            setSocketListener();
                        }
                    }
                });
            } else {
                String tempStr = "";
                int i = 0;
                for (BasketBall ball : lists) {
                    ball.dateShow = ball.vsdate.substring(0,10).replace("-", "/") + " " +  Tools.getFidDate(ball.vsdate);
                    // Rows are taken in reply order, and the first row of each run of equal
                    // dateShow values gets dateFirsrtAttention = 1. For dates A, A, B, the first
                    // and third rows are marked.
                    if (!tempStr.equals(ball.dateShow)) {
                        tempStr = ball.dateShow;
                        ball.dateFirsrtAttention = 1;
                    }
                    // Every row on this page comes from the followed-matches request, so each is
                    // marked as followed.
                    ball.setIsfollow("1");
                    if (i == 0)
                        ball.dateFirsrtAttention = 1;
                    i++;
                }
                adapter.setList(list = lists);
                if (list.size() == 0)
                    lvScoreList.showEmpty();
                else setSocketListener();
            }
        } else if (apiID.equals("43003")) {
            // Odds reply: W, P and L for each fid, plus a new server time.
            BasketBallOdds odds = JSONObject.parseObject(resultStr, BasketBallOdds.class);
            lastRequestTiem = odds.getTime();
            List<BasketBallOdds.OddsBean> oddses = odds.getOdds();

            // With params "1", the W, P and L of every row are cleared first, so a match missing
            // from the reply shows no odds. Otherwise only matching rows are overwritten.
            if (params.equals("1"))
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setW("");
                    list.get(i).setP("");
                    list.get(i).setL("");
                }

            // Each odds entry is matched to the first row with the same fid, giving replies times
            // rows comparisons. Entries with no matching row are skipped.
            for (int i = 0; i < oddses.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getFid().equals(oddses.get(i).getFid())) {
                        list.get(j).setW(oddses.get(i).getW());
                        list.get(j).setP(oddses.get(i).getP());
                        list.get(j).setL(oddses.get(i).getL());
                        break;
                    }
                }
            }
            adapter.notifyData();
            // With the helper's stored data on pages other than 3, the params "1" case is passed
            // on as the flag.
            if (page != 3) DataDelayerHelper.getInstence().updateOddsListData(oddses, params.equals("1"), page);
        }

    }

    private void setSocketListener() {
        //>-开启Socket
        if (page == 0 || page == 3) {
            BasketBallSocket.getSingletion().startSocket();
            BasketBallSocket.getSingletion().addOnChangeListener(listener);
            setOddsListener();//>-设置赔率页面的接口监听
        }
    }

    @Override
    protected void getDataFinish(String apiID, String params) throws Exception {
        super.getDataFinish(apiID, params);
        if (apiID.equals("43000") || apiID.equals("43001")) {
            // Runs for the list APIs only, and ends the pull refresh animation as well.
            lvScoreList.showEmpty();
            lvScoreList.onPullDownRefreshComplete();
        }
    }

    @Override
    protected void getDataError(String apiID, String result, String params) throws Exception {
        super.getDataError(apiID, result, params);
        if (apiID.equals("43000") || apiID.equals("43001")) {
            lvScoreList.showError();
            lvScoreList.onPullDownRefreshComplete();
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_scoreitem;
    }

    public BasketBallAdapter getAdapter() {
        return adapter;
    }

    /**
     * 重新加载筛选数据
     */
    public void screeningReLoadData() {
        // Reads the page's current league filter and asks the helper for its stored rows again,
        // without a new network request or socket setup.
        HashSet<String> lidList = BBallFilterConfig.getConfig().getFilterItem(page).listLids;
        DataDelayerHelper.getInstence().getAllLidList(new ArrayList<String>(lidList), page, new DataDelayerHelper.CallBackImpl() {
            @Override
            public void onGetDataBasketBallItem(List<BasketBall> data) {
                super.onGetDataBasketBallItem(data);
                LogUitls.print("siyehue-筛选", data.size());
                if (adapter != null)
                    adapter.setList(list = data);
            }
        });
    }

    /**
     * 初始化赔率页面的监听，（如果有的话）
     */
    public void setOddsListener() {
        if (list == null) return;
        String fids = "";
        // Page 1 subscribes with an empty fid string. Other pages send every row's fid joined by
        // commas, so fids a and b become "a,b" once the trailing comma is cut.
        if (page != 1) {
            for (BasketBall ball : list) {
                fids += ball.getFid() + ",";
            }
            if (fids.length() > 0) fids = fids.substring(0, fids.length() - 1);
        }
        BasketBallSocket.getSingletion().addOnOddsChangeListener(BasketballFragment.stid, BasketballFragment.cid, fids, oddsChangeListener);
    }

    public void getOdds(int type) {//获得该页赔率，type:1加载全部，2,刷新获得改变的
        // Type 1 asks for all odds of the page. Type 2 sends lastRequestTiem as utime to get only
        // the changes, and it is ignored on page 1.
        if (page == 1 && type == 2) return;//新赛不进行更新赔率
        if (list == null || list.size() == 0 || adapter == null) return;//无需请求
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", BasketballFragment.cid);
        map.put("stid", BasketballFragment.stid);
        map.put("t", "" + (page + 1));
        map.put("extraparams", "" + type);
        if (type == 2) map.put("utime", lastRequestTiem);
        postData("43003", map, true);
    }

    /**
     * 刷新是否关注字段
     */
    public void refreshAttention() {
        // Reloads the whole list to pick up follow flags, but only when rows are already shown.
        if (list == null || list.size() == 0) return;
        getVSList();
    }

    private void getVSList() {
        getVSList(null);
    }

    private void getVSList(String time) {
        if (lvScoreList != null)
            lvScoreList.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", BasketballFragment.cid);
        map.put("stid", BasketballFragment.stid);
        // Current device time in milliseconds, sent with each list request.
        map.put("mytime", System.currentTimeMillis() + "");
        if (page == 3) {
            map.put("t", "1");
            postData("43001", map, true);
        } else {
            // The day from the date popup is sent only on page 1, and the server's t value is page
            // plus one.
            if (page == 1 && time != null) map.put("day", time);//只有page为1时进行日期选择
            map.put("t", page + 1 + "");
            postData("43000", map, true);
        }
    }

    /**
     * Socket变化回调===========
     */
    private BasketBallSocket.OddsChangeListener oddsChangeListener = new BasketBallSocket.OddsChangeListener() {
        @Override
        public void change(BasketBallOdds.OddsBean ball) {

            // The single pushed entry is wrapped in a list so the helper's batch update can be
            // reused, with the flag set to true.
            List<BasketBallOdds.OddsBean> oddsBeanls = new ArrayList<BasketBallOdds.OddsBean>();
            oddsBeanls.add(ball);
            if (page != 3) DataDelayerHelper.getInstence().updateOddsListData(oddsBeanls, true, page);

            if (list == null) return;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFid().equals(ball.getFid())) {
                    list.get(i).setW(ball.getW());
                    list.get(i).setP(ball.getP());
                    list.get(i).setL(ball.getL());
                    // post runs the refresh on the UI thread of the list view, after the row
                    // fields have been changed.
                    lvScoreList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyData();
                        }
                    });
                    break;
                }
            }
        }
    };

    /**
     * Score push: copies status, total, quarter and extra scores and time into the row with the
     * same fid. At most one row is updated per push.
     */
    private BasketBallSocket.BasketBallListener listener = new BasketBallSocket.BasketBallListener() {
        @Override
        public void change(BasketBall ball) {
            int size = list.size();

            for (int i = 0; i < size; i++) {
                if (!ball.getFid().equals(list.get(i).getFid()))
                    continue;

                list.get(i).setStatus(ball.getStatus());

                // The home score is flagged as changed only when it differs and the old value was
                // not "0". So "78" to "80" gives "1", while "0" to "2" or an equal score gives
                // "0".
                if (!list.get(i).getHscore().equals(ball.getHscore()) && !list.get(i).getHscore().equals("0")) {
                    list.get(i).setIfHChange("1");
                } else {
                    list.get(i).setIfHChange("0");
                }

                list.get(i).setHscore(ball.getHscore());
                list.get(i).setHscore1(ball.getHscore1());
                list.get(i).setHscore2(ball.getHscore2());
                list.get(i).setHscore3(ball.getHscore3());
                list.get(i).setHscore4(ball.getHscore4());
                list.get(i).setHscoreadd1(ball.getHscoreadd1());
                list.get(i).setHscoreadd2(ball.getHscoreadd2());
                list.get(i).setHscoreadd3(ball.getHscoreadd3());
                list.get(i).setHscoreadd4(ball.getHscoreadd4());

                // Same rule for the away score, written to the IfAHange flag.
                if (!list.get(i).getAscore().equals(ball.getAscore()) && !list.get(i).getAscore().equals("0")) {
                    list.get(i).setIfAHange("1");
                } else {
                    list.get(i).setIfAHange("0");
                }

                list.get(i).setAscore(ball.getAscore());
                list.get(i).setAscore1(ball.getAscore1());
                list.get(i).setAscore2(ball.getAscore2());
                list.get(i).setAscore3(ball.getAscore3());
                list.get(i).setAscore4(ball.getAscore4());
                list.get(i).setAscoreadd1(ball.getAscoreadd1());
                list.get(i).setAscoreadd2(ball.getAscoreadd2());
                list.get(i).setAscoreadd3(ball.getAscoreadd3());
                list.get(i).setAscoreadd4(ball.getAscoreadd4());
                list.get(i).setTime(ball.getTime());
                if (page != 3) DataDelayerHelper.getInstence().updateData(ball, page);
                lvScoreList.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyData();
                    }
                });

                //进行 走地页面的推送
                if (ball.getStatus().equals("11") && page == 0 && !finishFids.contains(ball.getFid())) {
                    finishFids.add(ball.getFid());
                    if (finishListener != null)
                        finishListener.finish(list.get(i));
                    // Starts this match's own 30 second timer through message 10086.
                    weakHandler.sendEmptyMessage(10086);
                }

                break;
            }
        }
    };

    /**
     * 10086 schedules a 10087 message 30000 ms later. Each 10087 takes the oldest fid from
     * finishFids and removes its row, so rows go in the order their matches finished.
     */
    private WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10086:
                    weakHandler.sendEmptyMessageDelayed(10087, 30000);//30秒后从列表移除已结束的比赛
                    break;
                case 10087:
                    if (finishFids.size() <= 0) return false;
                    String finishFid = finishFids.remove(0);
                    if (list == null || list.size() <= 0) return false;

                    for (BasketBall ball : list) {
                        if (ball.getFid().equals(finishFid)) {
                            // The loop stops right after the removal, so iteration never continues
                            // over the changed list.
                            list.remove(ball);

                            adapter.notifyData();

                            break;
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 【走地页面】使用！
     * 设置熄灭完成监听
     */
    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Puts the given match ahead of the current rows and runs them all through the helper with the
     * page filter again, as a list reply would. Nothing is added while the page is empty.
     */
    public void addFinishItem(BasketBall basketBall) {
        if (list == null || list.size() == 0 || adapter == null) return;
        
        List<BasketBall> listData = new ArrayList<BasketBall>();
        listData.add(basketBall);
        listData.addAll(list);

        DataDelayerHelper.getInstence().insertAllData(listData, page, new ArrayList<String>(BBallFilterConfig.getConfig().getFilterItem(page).listLids), new DataDelayerHelper.CallBackImpl() {
            @Override
            public void onGetDataBasketBallItem(List<BasketBall> list) {
                LogUitls.print("siyehue-筛选", list.size());
                if (adapter != null)
                    adapter.setList(BasketBallItemFragment.this.list = list);
                if (list.size() == 0) {
                    if (lvScoreList != null)
                        lvScoreList.showEmpty();
                } else {
                    setSocketListener();
                }
            }
        });
    }

    /**
     * Sets isfollow to "1" or "0" on the first row with this fid and refreshes. An unknown fid
     * changes nothing.
     */
    public void setAttentionStatus(String fid, boolean isAtten){
        if(list == null || adapter == null) return;
        for (BasketBall ball:list){
            if(ball.getFid().equals(fid)){
                ball.setIsfollow(isAtten? "1" : "0");
                adapter.notifyData();
                break;
            }
        }
    }

    /**
     * Returning true makes the base class register this fragment for EventBus, so onAttBasketEvent
     * gets follow events.
     */
    @Override protected boolean isEventBus() {
        return true;
    }

    @Subscribe
    public void onAttBasketEvent(EventItem.AttBasketEvent dEvent){
        for (BasketBall ball:list){
            if(ball.fid.equals(dEvent.fid)){
                ball.isfollow = dEvent.isFollow?"1":"0";
                break;
            }
        }
        getAdapter().notifyDataSetChanged();
        if(attentionListener!=null)
            attentionListener.change(dEvent.fid, dEvent.isFollow);
    }

    /**
     * Called with the row from list when a page 0 match reaches status "11".
     */
    public interface FinishListener {
        void finish(BasketBall basketBall);
    }
}
