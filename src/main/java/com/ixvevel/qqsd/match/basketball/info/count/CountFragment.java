/*
 * Shows a basketball match's quarter-by-quarter score table and a per-player statistics table for
 * one team at a time. findView builds the header rows and three adapters. The stats grid and the
 * left name column share listCountDatas, so their rows stay aligned. startGetMyData posts request
 * "43006" with the match fid. getDataSuccess parses the reply into countItem, enables the tab
 * strip and fills the table with the away team. Later tab switches rebuild the table from the
 * stored countItem without a new request, and setBallData fills the score table whenever a
 * BasketBall is supplied after the views exist.
 */
package com.ixvevel.qqsd.match.basketball.info.count;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.common.interfaceImpl.PagerChangerListenerImpl;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountFragment extends ScrollAbleFragment {

    PagerSlidingTabStrip strip;
    MyTipsScrollView scrollView;
    View llContent, viewNodata;
    BasketBall mBall;

    /**
     * Default tab labels until setHomeAwayName replaces them; setBallData also writes them as the
     * first cell of the two team rows.
     */
    private String hname = "主队";
    private String aname = "客队";

    LinearLayout ll001, ll002, llLeft;

    /**
     * Last parsed response, kept so a tab switch can rebuild the table without a new request; it
     * is null until getDataSuccess runs.
     */
    CountItem countItem;

    private FullListViewAdapter<VSDatas> fullVSAdapter;
    private FullListViewAdapter<CountDatas> fullCountAdapter;
    private FullListViewAdapter<CountDatas> leftNameAdapter;

    /**
     * Row 0 is the header, and rows 1 and 2 are the away and home teams; setBallData reads indices
     * 1 and 2 directly, so findView must create all three rows first.
     */
    List<VSDatas> listVSDatas = new ArrayList<>();
    /**
     * Row 0 is always the column header; setDatas keeps it and rebuilds only the rows after it.
     */
    List<CountDatas> listCountDatas = new ArrayList<>();

    @Override
    protected void findView() {
        scrollView.addScorllViewBody(R.layout.fragment_basket_count);
        scrollView.setErrorDataInterface(this);
        scrollView.setBackgroundColor(getResources().getColor(R.color._new_bg_color));

        ll001 = (LinearLayout) findViewById(R.id.ll_001);
        ll002 = (LinearLayout) findViewById(R.id.ll_002);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llContent = findViewById(R.id.ll_content);
        viewNodata = findViewById(R.id.llNoData);
        strip = (PagerSlidingTabStrip) findViewById(R.id.pst_tabstrip);

        // Enabled again in getDataSuccess once countItem has been assigned.
        strip.setEnabled(false);
        // tab 0 is the away team, tab 1 the home team
        strip.initButtons(new String[]{aname, hname});
        strip.setOnPageChangeListener(new PagerChangerListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                // Tab 0 shows the away team and tab 1 the home team; setDatas returns at once if
                // no response has arrived yet.
                if (position == 0) {
                    setDatas(countItem, false);
                } else if (position == 1) {
                    setDatas(countItem, true);
                }
            }
        });

        // Only the first tab label gets a right margin, which sets the gap between the two labels.
        setTabMargins();

        VSDatas datas = new VSDatas();
        datas.strings = new String[]{"球队", "1th", "2th", "3th", "4th", "OT"};
        listVSDatas.add(datas);
        // Placeholder rows for away and home, filled by setBallData; until then each holds six
        // null strings.
        listVSDatas.add(new VSDatas());
        listVSDatas.add(new VSDatas());

        fullVSAdapter = new FullListViewAdapter<VSDatas>(ll001, listVSDatas, R.layout.item_analyse_basket_cout_001) {

            int[] ids;

            @Override
            protected void initDatas() {
                ids = new int[]{R.id.tv001, R.id.tv002, R.id.tv003, R.id.tv004, R.id.tv005, R.id.tv006};
            }

            @Override
            public void onBind(BaseViewHolder holder, VSDatas item, int position) {
                TextView[] texts = Tools.getTextViewsByIds(holder.getItemView(), ids);
                Tools.setTextViewsArrayDatas(texts, item.strings);
                // Only the header row is restyled with smaller grey text.
                if (position == 0) {
                    for (TextView txt : texts) {
                        Tools.setTextSize(txt, R.dimen.n22px);
                        txt.setTextColor(0xffaaaaaa);
                    }
                }
            }
        };

        CountDatas datas1 = new CountDatas();
        datas1.strings = new String[]{"球员", "时间", "得分", "投篮", "三分", "罚球", "前篮板", "后篮板", "总篮板", "助攻", "抢断", "盖帽", "失误", "犯规"};
        listCountDatas.add(datas1);

        fullCountAdapter = new FullListViewAdapter<CountDatas>(ll002, listCountDatas, R.layout.item_analyse_basket_cout_002) {

            int[] ids;

            @Override
            protected void initDatas() {
                ids = new int[]{R.id.tv001, R.id.tv002, R.id.tv003, R.id.tv004, R.id.tv005, R.id.tv006, R.id.tv007,
                        R.id.tv008, R.id.tv009, R.id.tv010, R.id.tv011, R.id.tv012, R.id.tv013, R.id.tv014};

            }

            @Override
            public void onBind(BaseViewHolder holder, CountDatas item, int position) {
                TextView[] texts = Tools.getTextViewsByIds(holder.getItemView(), ids);
                // The ll_tibu block is visible only on the row flagged isFirstTb, the first row
                // that setDatas takes from the hometb or awaytb list.
                holder.setVisibility(R.id.ll_tibu, item.isFirstTb ? View.VISIBLE : View.GONE);
                Tools.setTextViewsArrayDatas(texts, item.strings);
                if (position == 0) {
                    for (TextView txt : texts) {
                        Tools.setTextSize(txt, R.dimen.n22px);
                        txt.setTextColor(0xffaaaaaa);
                    }
                }
            }
        };

        // Binds the same list as fullCountAdapter but shows only column 0, so the name column
        // always has the same rows in the same order as the stats grid.
        leftNameAdapter = new FullListViewAdapter<CountDatas>(llLeft, listCountDatas, R.layout.item_analyse_basket_cout_003) {

            @Override
            public void onBind(BaseViewHolder holder, CountDatas item, int position) {
                holder.setVisibility(R.id.ll_tibu, item.isFirstTb ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv001, item.strings[0]);
                if (position == 0) {
                    TextView txt = (TextView) holder.getView(R.id.tv001);
                    Tools.setTextSize(txt, R.dimen.n22px);
                    txt.setTextColor(0xffaaaaaa);
                }
            }
        };

        // Draws a ball stored earlier; that call skipped drawing because fullVSAdapter was still
        // null.
        setBallData(mBall);

    }

    private void setTabMargins() {
        TextView aTxt = strip.getTextViewOfIndex(0);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)  aTxt.getLayoutParams();
        p.setMargins(0,0,Tools.getDimen750Px(30), 0);
        aTxt.setLayoutParams(p);
    }

    @Override
    public void startGetMyData() {
        // ifGetData limits the request to one call; later calls do nothing while it stays true.
        if (!ifGetData) {
            ifGetData = true;
            scrollView.showLoading();

            HashMap<String, String> map = new HashMap<>();
            // The fid comes from the shared score item; a null item here would throw.
            FBallDetailItem bean = ScoreItemManager.getInstance().getItem(mContext);
            map.put("fid", bean.fid);
            postData("43006", map, false);
            scrollView.showLoading();
        }
    }

    public void setHomeAwayName(String hname, String aname){
        this.hname = hname;
        this.aname = aname;
        // Before the views exist only the fields change, and findView later passes them to
        // initButtons; afterwards the tab texts are updated directly.
        if(!isFirst) {
            strip.getTextViewOfIndex(0).setText(this.aname);
            strip.getTextViewOfIndex(1).setText(this.hname);
        }
    }

    // overtime totals {away, home}; only filled for statuses 7 to 11
    private String[] getAddScore(BasketBall bean){
        String addHScore=null;
        String addAScore=null;
        // Any status outside 7 to 11 leaves both values null, so the OT cell is blank.
        switch (bean.getStatus()){
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
                // Each field goes through StringUtil.string2Int before summing; for example, home
                // overtime fields 5, 3, 0 and 0 give hAdd 8.
                int hAdd = StringUtil.string2Int(bean.getHscoreadd1())+StringUtil.string2Int(bean.getHscoreadd2())+
                        StringUtil.string2Int(bean.getHscoreadd3())+StringUtil.string2Int(bean.getHscoreadd4());
                int aAdd = StringUtil.string2Int(bean.getAscoreadd1())+StringUtil.string2Int(bean.getAscoreadd2())+
                        StringUtil.string2Int(bean.getAscoreadd3())+StringUtil.string2Int(bean.getAscoreadd4());
                // With status "11" and both sums 0, the cell stays blank; with status "7" and both
                // sums 0, it shows "0" and "0".
                if((hAdd+aAdd)==0 && bean.getStatus().equals("11")){
                    addHScore=null;
                    addAScore=null;

                }else{
                    addHScore = hAdd+"";
                    addAScore = aAdd+"";
                }
                break;
        }
        // Away comes first, matching the row order that setBallData fills.
        return new String[]{addAScore, addHScore};
    }

    public void setBallData(BasketBall ball){
        mBall = ball;
        String[] addScores;
        // When the views don't exist yet or ball is null, only mBall is kept; findView draws it
        // later.
        if(!isFirst && fullVSAdapter !=null && ball!=null){
            VSDatas datas1 = listVSDatas.get(1);
            VSDatas datas2 = listVSDatas.get(2);

            addScores = getAddScore(ball);

            // setData replaces the row's array with these six values, lined up with the six header
            // columns, with the overtime total last.
            datas1.setData(aname, ball.getAscore1(), ball.getAscore2(), ball.getAscore3(), ball.getAscore4(), addScores[0]);
            datas2.setData(hname, ball.getHscore1(), ball.getHscore2(), ball.getHscore3(), ball.getHscore4(), addScores[1]);
            fullVSAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick_Child(View v) {}

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    protected View setContentView(Context paramContext) {
        scrollView = new MyTipsScrollView(paramContext);
        return scrollView;
    }

    private void setDatas(CountItem countItem, boolean ifHome){
        if(countItem==null)return;
        // Drops the previous team's rows but keeps the header, so switching tabs never duplicates
        // players.
        if(listCountDatas.size()!=1){
            CountDatas firstDatas = listCountDatas.get(0);
            listCountDatas.clear();
            listCountDatas.add(firstDatas);
        }

        List<CountItem.CountDataItem> listSf = countItem.homesf;
        List<CountItem.CountDataItem> listTb = countItem.hometb;
        // The home lists are the default; ifHome false swaps in the away lists.
        if(!ifHome){
            listSf = countItem.awaysf;
            listTb = countItem.awaytb;
        }

        for(CountItem.CountDataItem dataItem : listSf){
            CountDatas datas = new CountDatas();
            datas.strings = dataItem.getDatas();
            listCountDatas.add(datas);
        }
        // Only the first row of the second list is flagged, so the ll_tibu block appears once,
        // between the two groups.
        boolean ifFirst = true;
        for (CountItem.CountDataItem dataItem : listTb) {
            CountDatas datas = new CountDatas();
            if (ifFirst) {
                datas.isFirstTb = true;
                ifFirst = false;
            }
            datas.strings = dataItem.getDatas();
            listCountDatas.add(datas);
        }

        // Both adapters are notified because they draw the same list.
        fullCountAdapter.notifyDataSetChanged();
        leftNameAdapter.notifyDataSetChanged();

        // A size of 1 means only the header is left, for example when both lists are empty, so the
        // no-data view replaces the table.
        if (listCountDatas.size() <= 1) {
            viewNodata.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            viewNodata.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void getDataSuccess(String apiID, String dataStr, String headStr) throws Exception {
        if("43006".equals(apiID)){
            CountItem countItem = JSON.parseObject(dataStr, CountItem.class);
            strip.setEnabled(true);

            this.countItem = countItem;


            // Starts with the away team, which matches tab 0.
            setDatas(countItem, false);

            scrollView.showNormal();
        }
    }

    @Override
    protected void getDataFinish(String apiID, String headStr) throws Exception {
        scrollView.showEmpty();
    }

    @Override
    protected void getDataError(String apiID, String dataStr, String headStr) throws Exception {
        scrollView.showError();
    }

    class VSDatas {
        /**
         * Six slots match the header; placeholder rows keep these nulls until setData replaces the
         * array.
         */
        public String[] strings = new String[6];
        public void setData(String... datas){
            // Stores the passed array itself rather than copying its values.
            strings = datas;
            LogUitls.print(datas.length+"");
        }
    }

    class CountDatas{
        /**
         * Fourteen slots match the header columns; setDatas replaces this array with the one from
         * getDatas.
         */
        public String[] strings = new String[14];
        public boolean isFirstTb;
    }

    @Override
    public View getScrollableView() {
        // Returns the content view only after the views have been built, and null before that.
        if (!isFirst) {
            return scrollView.getContentView();
        }
        return null;
    }

}
