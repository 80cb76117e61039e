/*
 * Builds a basketball match's analysis page. One request, code 43005 with the match fid, fills the
 * standings, three AnalyseDataView history blocks, future fixtures for both teams, tip lines and
 * injuries. The page is then shown, or the empty view if none of those sections had content. The
 * home or away list that an AnalyseDataView needs for its second toggle is fetched on demand
 * through getHomeAwayHistoryData as code 43007 and routed back by extraParams. Login and follow
 * events from the event bus trigger a reload and update the future-fixture views.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.basketball.info.BBallDetailItem;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.FuturesView;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AnalyseFragment extends ScrollAbleFragment {
    String fid;
    MyTipsScrollView scrollView;
    /**
     * The array index is the type given in findView, so 43007 replies go to index 1 for home and
     * index 2 for away.
     */
    AnalyseDataView[] viewDatas = new AnalyseDataView[3];
    AnalyseRankView viewRank;
    View viewHurtNull;
    View viewTipsNull;

    FuturesView fvhome;
    FuturesView fvaway;

    LinearLayout llHurt;
    LinearLayout llTips;
    AnalyseItem analyseItem;

    /**
     * Set through setBasketBallData. setHistoryData reads its names and ids for the future-fixture
     * views, so it must be set before the 43005 reply arrives.
     */
    BBallDetailItem basketBall;

    public static AnalyseFragment newInstance() {
        return new AnalyseFragment();
    }

    @Override
    protected void findView() {
        // fid comes from the shared score item, and it keys both requests.
        fid = ScoreItemManager.getInstance().getItem(mContext).fid;
        scrollView.addScorllViewBody(R.layout.fragment_basket_analyse);
        scrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
        scrollView.setErrorDataInterface(this);

        int[] ids = {R.id.analyse_data_view_001, R.id.analyse_data_view_002, R.id.analyse_data_view_003};
        // setType runs here, before any data arrives, so each view knows its role when setDatas is
        // called.
        for (int i = 0; i < viewDatas.length; i++) {
            viewDatas[i] = (AnalyseDataView) findViewById(ids[i]);
            viewDatas[i].setType(i, this);
        }
        viewRank = (AnalyseRankView) findViewById(R.id.analyse_rankview);
        viewHurtNull = findViewById(R.id.llHurtNull);
        viewTipsNull = findViewById(R.id.llTipsNull);
        llHurt = (LinearLayout) findViewById(R.id.llHurt);
        llTips = (LinearLayout) findViewById(R.id.llTips);
        fvhome = (FuturesView) findViewById(R.id.fvhome);
        fvaway = (FuturesView) findViewById(R.id.fvaway);
    }

    public AnalyseFragment setBasketBallData(BBallDetailItem basket) {
        basketBall = basket;
        return this;
    }

    @Override
    public void startGetMyData() {
        // Posts only when ifGetData is false and sets the flag straight away. A second call, for
        // example from the login event, sends nothing while the flag stays set.
        if (!ifGetData) {
            ifGetData = true;
            scrollView.showLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("fid", fid);
            postData("43005", map, false);
        }
    }

    /**
     * Starts true and is cleared by any section that has content; nothing here sets it back to
     * true.
     */
    boolean isemptydata = true;

    @Override
    protected void getDataSuccess(String what, String result, String extraParams) throws Exception {
        if ("43005".equals(what)) {
            analyseItem = JSON.parseObject(Tools.stringArray2Object(result, AnalyseItem.class), AnalyseItem.class);
            setRankData();
            setHistoryData();
            setTipsData();
            setHurtData();
            // Read after all four setters. Standings, history, tips and injuries each clear the
            // flag when they have content; only otherwise is the empty view shown.
            if (isemptydata) {
                scrollView.showEmpty();
            } else {
                scrollView.showNormal();
            }
        } else if ("43007".equals(what)) {
            AnalyseHistoryItem item = JSON.parseObject(Tools.stringArray2Object(result, AnalyseHistoryItem.class),
                    AnalyseHistoryItem.class);
            // "1" matches the home value that getHomeAwayHistoryData sends, so that reply goes to
            // the home view. Anything else goes to the away view.
            if ("1".equals(extraParams)) {
                // Passing isfirst as false stores this list as the view's second list.
                viewDatas[1].setDatas(item.rows, false, item.stats);
            } else {
                viewDatas[2].setDatas(item.rows, false, item.stats);
            }
        }
    }

    @Override
    protected void getDataError(String what, String result, String extraParams) throws Exception {
        // A failed main request shows the error page. A failed 43007 request passes null, which
        // the view turns into an empty second list so its toggle still works.
        if ("43005".equals(what)) {
            scrollView.showError();
        } else if ("43007".equals(what)) {
            if ("1".equals(extraParams)) {
                viewDatas[1].setDatas(null, false, null);
            } else {
                viewDatas[2].setDatas(null, false, null);
            }
        }
    }

    @Override
    public void onClick_Child(View v) {

    }

    public void getHomeAwayHistoryData(boolean isHome) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", fid);
        // ishome, t and extraparams all carry "1" for home and "2" for away.
        map.put("ishome", isHome ? "1" : "2");
        map.put("t", isHome ? "1" : "2");
        map.put("extraparams", isHome ? "1" : "2");
        postData("43007", map, false);
    }

    /**
     * Builds a header row of team names followed by one row per injury index, with away on the
     * left and home on the right. With 3 home and 1 away injuries, n is 3 and the list has 4
     * items, and rows 2 and 3 have a null strLeft. Returns null when both lists are empty, which
     * setHurtData treats as no data.
     */
    private List<EnjuredItem> getEnjredList(AnalyseItem analyseItem) {
        int n = Math.max(analyseItem.hinjurys.size(), analyseItem.ainjurys.size());
        if (n == 0) {
            return null;
        }
        List<EnjuredItem> result = new ArrayList<>();
        EnjuredItem item = new EnjuredItem();
        item.strLeft = analyseItem.aname;
        item.strRight = analyseItem.hname;
        result.add(item);
        for (int i = 0; i < n; i++) {
            item = new EnjuredItem();
            if (analyseItem.ainjurys.size() > i) {
                item.strLeft = analyseItem.ainjurys.get(i).getShowText();
            }
            if (analyseItem.hinjurys.size() > i) {
                item.strRight = analyseItem.hinjurys.get(i).getShowText();
            }
            result.add(item);
        }
        return result;
    }

    static class EnjuredItem {
        public String strLeft;
        public String strRight;
    }

    private void setRankData() {
        // Empty standings leave the flag unchanged, but viewRank still receives the item.
        if (analyseItem.ranks != null && analyseItem.ranks.size() > 0) {
            isemptydata = false;
        }
        viewRank.setDatas(analyseItem);
    }

    private void setHistoryData() {
        // In each pair, setHomeAwayTitle comes before setDatas because setDatas builds the tips
        // text and name highlighting from those names. For views 1 and 2, setTitle follows to
        // replace the default title set in setType.
        viewDatas[0].setHomeAwayTitle(analyseItem.hname, analyseItem.aname);
        viewDatas[0].setDatas(analyseItem.historys, true, analyseItem.historystat);
        viewDatas[1].setHomeAwayTitle(analyseItem.hname, analyseItem.aname);
        viewDatas[1].setDatas(analyseItem.homes, true, analyseItem.homestat);
        viewDatas[1].setTitle(analyseItem.hname);
        viewDatas[2].setHomeAwayTitle(analyseItem.hname, analyseItem.aname);
        viewDatas[2].setDatas(analyseItem.aways, true, analyseItem.awaystat);
        viewDatas[2].setTitle(analyseItem.aname);

        // Any history view with at least one past game counts as content.
        for (int i = 0; i < viewDatas.length; i++) {
            if (viewDatas[i].getisEmpty() == false) {
                isemptydata = false;
            }
        }

        fvhome.setisbaskball(true);
        fvhome.setDatas(analyseItem.hfutures, basketBall.hname, basketBall.hid);
        fvaway.setisbaskball(true);
        fvaway.setDatas(analyseItem.afutures, basketBall.aname, basketBall.aid);
    }

    private void setTipsData() {
        // 充满数据
        if (analyseItem.tidian != null && analyseItem.tidian.size() > 0) {
            llTips.setVisibility(View.VISIBLE);
            // The adapter is created for its binding into llTips and is not kept in a field.
            new FullListViewAdapter<String>(llTips, analyseItem.tidian, R.layout.view_analyse_point) {
                @Override
                public void onBind(BaseViewHolder holder, String t, int index) {
                    holder.setText(R.id.textView, t);
                }
            };
            viewTipsNull.setVisibility(View.GONE);

            isemptydata = false;
        } else {
            llTips.setVisibility(View.GONE);
            viewTipsNull.setVisibility(View.VISIBLE);
        }
    }

    private void setHurtData() {
        List<EnjuredItem> listData = getEnjredList(analyseItem);
        if (listData != null) {
            llHurt.setVisibility(View.VISIBLE);
            viewHurtNull.setVisibility(View.GONE);
            new FullListViewAdapter<EnjuredItem>(llHurt, listData, R.layout.item_analyse_basket_data_hurt) {
                @Override
                public void onBind(BaseViewHolder holder, EnjuredItem t, int index) {
                    holder.setText(R.id.tv001, t.strLeft);
                    holder.setText(R.id.tv002, t.strRight);
                    // Row 0 is the team-name header from getEnjredList and is drawn smaller and in
                    // grey.
                    if (index == 0) {
                        TextView tv1 = (TextView) holder.getView(R.id.tv001);
                        Tools.setTextSize(tv1, R.dimen.n22px);
                        tv1.setTextColor(0xFFAAAAAA);
                        TextView tv2 = (TextView) holder.getView(R.id.tv002);
                        Tools.setTextSize(tv2, R.dimen.n22px);
                        tv2.setTextColor(0xFFAAAAAA);
                    }
                }
            };
            isemptydata = false;
        } else {
            llHurt.setVisibility(View.GONE);
            viewHurtNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View setContentView(Context context) {
        scrollView = new MyTipsScrollView(context);
        return scrollView;
    }

    @Override
    public View getScrollableView() {
        // Returns the content view only once isFirst is false; before that, the scroll host
        // receives null.
        if (!isFirst) {
            return scrollView.getContentView();
        }
        return null;
    }


    @Subscribe
    public void login(EventItem.LoginEvent loginEvent) {
        startGetMyData();
    }

    /**
     * 关注状态变化
     *
     * @param item
     */
    @Subscribe
    public void att(EventItem.AttBasketEvent item) {
        // Each follow change is passed, with its fid, to both future-fixture views.
        fvhome.upd(item.isFollow, item.fid);
        fvaway.upd(item.isFollow, item.fid);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }
}
