/*
 * Builds a match's odds and trading page from two server requests and shows it in a scrolling view
 * with swipeable chart pages. startGetMyData posts "40030" (trading summary) and "41107" (large
 * trades) together. The "40030" reply is parsed into cItem off the main thread, and setColdHotData
 * then fills the exchange pager, the betting-share pager, the simulated-trade table and the
 * distribution block. The "41107" reply goes to setBigData, which fills the large-trade pager and
 * list. findView must run before initilizeViewAndData, because the adapters are attached to the
 * pagers it looks up.
 */
package com.ixvevel.qqsd.match.score.info.limit;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.lib.utils.datacount.DataCountTools;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.odds.ColdhotJsonItem;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.ExchangeButtonView;
import com.ixvevel.qqsd.view.ViewLimitBarchat;
import com.ixvevel.qqsd.view.ViewLimitLineBarchat;
import com.ixvevel.qqsd.view.ViewLimitPiechat;
import com.ixvevel.qqsd.view.listview.ShowAllListViewContent;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description P00064 Viewpager样式 赛事赔率冷热页
 */
@NameAnno(code = "P00064", name = "赛事赔率冷热页")
public class LimitFragment extends ScrollAbleFragment {

    /**
     * Root view, created in onCreateView. Its body layout is added in findView, and it switches
     * between loading, normal, empty and error states.
     */
    MyTipsScrollView itemScrollView;//scrollview控件
    /**
     * Created once and reused. The "40030" parse writes its sections on an io thread, and
     * setColdHotData reads them on the main thread. A section missing from a later reply is not
     * cleared, so the earlier value stays.
     */
    private ColdhotJsonItem cItem = new ColdhotJsonItem();
    /**
     * Adapters are bound once to the three view lists. Refreshing clears and refills a list, then
     * calls notifyDataSetChanged.
     */
    private MyPagerAdapter mBfdapter;   //必发交易比例
    private MyPagerAdapter mDedapter;//大额交易比例
    private MyPagerAdapter mQqdapter;//球球竞猜
    /**
     * Each pager is paired with the LinearLayout below it, which holds that pager's page-dot
     * indicator.
     */
    private ViewPager mvpQqAd;
    private LinearLayout lvQqpoint;
    private ViewPager mvpBfAd;
    private LinearLayout lvBfpoint;
    private ViewPager mvpDeAd;
    private LinearLayout lvDepoint;
    private LinearLayout mLvbdframe;
    private LinearLayout mLvBfframe;
    private LinearLayout mLvDeframe;
    private LinearLayout mLvJCframe;
    private RelativeLayout mrelQQframe;
    /**
     * tvViewsC has nine distribution cells followed by two tip lines at indexes 9 and 10. tvViewsA
     * and tvViewsB each hold 12 cells: win at 0-3, draw at 4-7 and lose at 8-11, each as price,
     * amount, money, point.
     */
    private TextView[] tvViewsC;
    private TextView[] tvViewsA;
    private TextView[] tvViewsB;
    /**
     * Index 0 is the exchange table, filled from cItem.bifa, and index 1 is the simulated-trade
     * table, filled from cItem.jincai.
     */
    private TableLayout[] viewTable;
    private int colorRed, colorBlue, colorDefault;
    private ExchangeButtonView ebvNotall;
    private ViewLimitPiechat pvcJcpie;
    private TextView tvNoDatabig;

    //大额异动
    private ColdhotbigAdapter mbigAdapter;
    /**
     * Starts as the list handed to the adapter; setBigData later replaces it with the parsed
     * toptrade list.
     */
    private ArrayList<bigObject.Toptrade> biglist;
    /**
     * Starts as an empty object so chooseBDShow can show the large-trade frame before any reply. A
     * "41107" parse that yields null makes that frame stay hidden.
     */
    private bigObject mbigObject;
    private ShowAllListViewContent SlvBiglist;
    private List<View> mViewBfList, mViewDeList, mViewQqList;
    /**
     * When this is 0, chooseBDShow keeps the large-trade frame hidden whichever button is chosen.
     */
    float tt = 1f;//大额交易权限

    /**
     * Shown only when cItem.tend has content, and holds the two tip lines tvViewsC[9] and
     * tvViewsC[10].
     */
    private View viewLl;//涨盘文本说明

    /**
     * 新建一个Fragment实例
     *
     * @return
     */
    public static LimitFragment newInstance() {
        return new LimitFragment();
    }

    /**
     * The lists are created here so the adapters made in initilizeViewAndData always have a
     * non-null backing list to clear and refill.
     */
    public LimitFragment() {
        biglist = new ArrayList<bigObject.Toptrade>();
        mViewBfList = new ArrayList<>();
        mViewDeList = new ArrayList<>();
        mViewQqList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scroll view is also stored in the inherited view field, not just returned as the
        // fragment's root.
        itemScrollView = new MyTipsScrollView(mContext);
        view = itemScrollView;
        return view;
    }

    @Override
    protected void findView() {
        // The body layout is added before the lookups below because every id they search for lives
        // in that layout.
        DataCountTools.addPathEvent(this, true);
        itemScrollView.addScorllViewBody(R.layout.fragment_limitmian);

        mvpQqAd = (ViewPager) findViewById(R.id.vp_limitmain_qqbfad);
        lvQqpoint = (LinearLayout) findViewById(R.id.lv_limitmain_qqfpoint);

        mvpBfAd = (ViewPager) findViewById(R.id.vp_limitmain_bfad);
        lvBfpoint = (LinearLayout) findViewById(R.id.lv_limitmain_bfpoint);

        mvpDeAd = (ViewPager) findViewById(R.id.vp_limitmain_dead);
        lvDepoint = (LinearLayout) findViewById(R.id.lv_limitmain_depoint);

        mLvbdframe = (LinearLayout) findViewById(R.id.ll_limitmain_bdframe);//总框架
        mLvBfframe = (LinearLayout) findViewById(R.id.lv_limitmain_bfframe);
        mLvDeframe = (LinearLayout) findViewById(R.id.lv_limitmain_deframe);
        mLvJCframe = (LinearLayout) findViewById(R.id.lv_limitmain_jcframe);
        mrelQQframe = (RelativeLayout) findViewById(R.id.rel_limitmain_qqframe);

        // This id order fixes the indexes used by setTextNumFormat, setColdHotTextViewColor,
        // setWinLoseTextViewColor and the 12-value arrays in setColdHotData. idsB must keep the
        // same order.
        int[] idsA = {R.id.tv_win_price, R.id.tv_win_amount, R.id.tv_win_money, R.id.tv_win_point
                , R.id.tv_draw_price, R.id.tv_draw_amount, R.id.tv_draw_money, R.id.tv_draw_point
                , R.id.tv_lose_price, R.id.tv_lose_amount, R.id.tv_lose_money, R.id.tv_lose_point};

        tvViewsA = new TextView[idsA.length];
        for (int i = 0; i < idsA.length; i++) {
            tvViewsA[i] = (TextView) findViewById(idsA[i]);
        }

        ebvNotall = (ExchangeButtonView) findViewById(R.id.ebt_limitmain_notall);

        int idsB[] = {R.id.tv_win_price2, R.id.tv_win_amount2, R.id.tv_win_money2, R.id.tv_win_point2
                , R.id.tv_draw_price2, R.id.tv_draw_amount2, R.id.tv_draw_money2, R.id.tv_draw_point2
                , R.id.tv_lose_price2, R.id.tv_lose_amount2, R.id.tv_lose_money2, R.id.tv_lose_point2};
        tvViewsB = new TextView[idsB.length];
        for (int i = 0; i < idsB.length; i++) {
            tvViewsB[i] = (TextView) findViewById(idsB[i]);
        }

        int idstable[] = {R.id.tableA, R.id.tableB};
        viewTable = new TableLayout[idstable.length];
        for (int i = 0; i < idstable.length; i++) {
            viewTable[i] = (TableLayout) findViewById(idstable[i]);
        }

        pvcJcpie = (ViewLimitPiechat) findViewById(R.id.pvc_limitmain_jcpie);
        tvNoDatabig = (TextView) findViewById(R.id.tv_nodatabig);
        SlvBiglist = (ShowAllListViewContent) findViewById(R.id.slv_limitmain_biglist);

        viewLl = findViewById(R.id.lv_pointframe);

        // The first nine ids run row by row for win, draw and lose, each across the ou, bf and jc
        // columns, matching the fenbu array in setColdHotData.
        int C_id[] = {R.id.tv_win_ou, R.id.tv_win_bf, R.id.tv_win_jc
                , R.id.tv_draw_ou, R.id.tv_draw_bf, R.id.tv_draw_jc
                , R.id.tv_lose_ou, R.id.tv_lose_bf, R.id.tv_lose_jc
                , R.id.tv_point1, R.id.tv_point2};
        tvViewsC = new TextView[C_id.length];
        for (int i = 0; i < C_id.length; i++) tvViewsC[i] = (TextView) findViewById(C_id[i]);

        // The scroll view reports error-state actions back to this fragment.
        itemScrollView.setErrorDataInterface(this);//监听控件
        itemScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
    }

    @Override
    protected void initilizeViewAndData() {
        // The colors are loaded before any data arrives, because every text-coloring helper reads
        // these fields.
        colorRed = getResources().getColor(R.color._F12F2F);
        colorBlue = getResources().getColor(R.color._75ACDA);
        colorDefault = getResources().getColor(R.color._666666);

        /*****以下为大额异动数据***********/
        mbigObject = new bigObject();

        mBfdapter = new MyPagerAdapter(mViewBfList);
        mvpBfAd.setAdapter(mBfdapter);

        mDedapter = new MyPagerAdapter(mViewDeList);
        mvpDeAd.setAdapter(mDedapter);

        mQqdapter = new MyPagerAdapter(mViewQqList);
        mvpQqAd.setAdapter(mQqdapter);

        mbigAdapter = new ColdhotbigAdapter(mContext, biglist);
        SlvBiglist.setAdapter(mbigAdapter);
    }

    /**
     * Reads the current match from ScoreItemManager and posts its fid with t=2 under "40030";
     * getDataSuccess handles the reply.
     */
    private void getColdHotList() {
        FBallDetailItem item = ScoreItemManager.getInstance().getItem(mContext);
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("fid", item.fid);
        m.put("t", "2");
        postData("40030", m, false);

        itemScrollView.showLoading();
    }

    /**
     * Posts the same fid under "41107" without switching to the loading state, so that state
     * follows only the "40030" request.
     */
    private void getBigList() {
        FBallDetailItem item = ScoreItemManager.getInstance().getItem(mContext);
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("fid", item.fid);
        postData("41107", m, false);
    }

    @Override
    protected void setOnListener() {
        // The left button shows the exchange frame and the right one the large-trade frame.
        ebvNotall.initDatas("必发交易", "大额交易", new ExchangeButtonView.ClickButtonsInterface() {
            @Override
            public void clickButtonLeft() {
                chooseBDShow(true);
            }

            @Override
            public void clickButtonRight() {
                chooseBDShow(false);
            }
        });
        // Each pager's listener re-highlights the dot row paired with it whenever the page
        // changes.
        mvpBfAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPointPositon(position, lvBfpoint);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mvpDeAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPointPositon(position, lvDepoint);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mvpQqAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPointPositon(position, lvQqpoint);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick_Child(View v) {

    }

    /**
     * 设置冷热交易数据
     */
    private void setColdHotData() {
        // Builds four independent sections in turn, hiding each one whose data is empty: exchange
        // pages, betting-share pages, the simulated-trade table and pie, and the distribution
        // block with tips.
        mViewBfList.clear();
        ColdhotJsonItem.BifaItem bifa = cItem.bifa;
        if (Tools.isObjectEmpty(bifa)) {
            mLvbdframe.setVisibility(View.GONE);
        } else {
            mLvbdframe.setVisibility(View.VISIBLE);
            viewTable[0].setVisibility(View.VISIBLE);
            // The order must match tvViewsA: price, amount, money and point for win, then draw,
            // then lose.
            String[] s = {bifa.win, bifa.winamount, bifa.winyk, bifa.winlrindex
                    , bifa.draw, bifa.drawamount, bifa.drawyk, bifa.drawlrindex
                    , bifa.lost, bifa.lostamount, bifa.lostyk, bifa.lostlrindex};
            for (int i = 0; i < s.length; i++) {
                // Amount and money columns (1, 2, 5, 6, 9, 10) go through StringUtil.fromatValue;
                // price and point are shown as received.
                if (i == 1 || i == 2 || i == 5 || i == 6 || i == 9 || i == 10)
                    tvViewsA[i].setText(StringUtil.fromatValue(s[i]));
                else {
                    tvViewsA[i].setText(s[i]);
                }

            }
            // The color helpers parse the text just set, with commas removed, and setTextNumFormat
            // then adds thousands delimiters to the money and point cells.
            setWinLoseTextViewColor(tvViewsA);
            setColdHotTextViewColor(tvViewsA);
            setTextNumFormat(tvViewsA);
            // Float.valueOf throws on a null or non-numeric amount. For win 600, draw 200 and lost
            // 200 the total is "1000.0", and getRate then gives 60.00 for win.
            String all_money = String.valueOf(Float.valueOf(bifa.drawamount) + Float.valueOf(bifa.winamount) + Float.valueOf(bifa.lostamount));
            ViewLimitPiechat viewLimitPiechat = new ViewLimitPiechat(mContext);
            viewLimitPiechat.setDrawrate(getRate(bifa.drawamount, all_money) + "%", bifa.drawamount);
            viewLimitPiechat.setWinrate(getRate(bifa.winamount, all_money) + "%", bifa.winamount);
            viewLimitPiechat.setLostrate(getRate(bifa.lostamount, all_money) + "%", bifa.lostamount);
            viewLimitPiechat.setTitle("必发总交易");
            viewLimitPiechat.setTvAlllabler(bifa.amount, "交易量(港币)");
            ArrayList<String> d1 = new ArrayList<>();
            d1.add(bifa.winamount);
            d1.add(bifa.drawamount);
            d1.add(bifa.lostamount);
            // The values are passed in the order win, draw, lost, matching the rate setters above.
            viewLimitPiechat.showChart(d1);
            mViewBfList.add(viewLimitPiechat);


            // The pie is always the first exchange page. The line chart and three trend pages are
            // added only when both tendarr2 and its parsed amount2 exist.
            if (bifa.tendarr2 != null) {
                ColdhotJsonItem.Tendarr ts = bifa.tendarr2;
                ColdhotJsonItem.Amount amounts = ts.amount2;
                if (amounts != null) {
                    LayoutInflater mInflater = LayoutInflater.from(mContext);
                    View view = mInflater.inflate(R.layout.view_item_linechart, null);
                    ((TextView) view.findViewById(R.id.tv_linechat_firsttime)).setText(amounts.firsttime);//开始时间
                    ((TextView) view.findViewById(R.id.tv_linechat_lasttime)).setText(amounts.lasttime);//结束时间

                    LineChart mChart = (LineChart) view.findViewById(R.id.lcv_linechar_line);
                    // The ids run top to bottom, so textViews[0] (tv004) gets the lowest axis
                    // label and textViews[3] (tv001) the highest.
                    int[] texIds = new int[]{R.id.tv004, R.id.tv003, R.id.tv002, R.id.tv001};
                    TextView[] textViews = new TextView[texIds.length];
                    for (int i = 0; i < texIds.length; i++) {
                        textViews[i] = (TextView) view.findViewById(texIds[i]);
                    }
                    // The chart draws only the lines; touch, grid, axes and legend are off, and
                    // the value scale is shown in the four TextViews instead.
                    mChart.setHighlightIndicatorEnabled(false);
                    mChart.setTouchEnabled(false);
                    mChart.setDrawGridBackground(false);
                    mChart.setDescription("");

                    mChart.getAxisRight().setEnabled(false);
                    mChart.getAxisLeft().setEnabled(false);
                    mChart.getXAxis().setEnabled(false);
                    mChart.getLegend().setEnabled(false);
                    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
                    // minValue starts at a 1e18 sentinel so the first plotted value replaces it;
                    // maxValue starts at 0.
                    float minValue = (float) 1e18, maxValue = 0;
                    // Series z takes COLOR[z], so amounts.data may hold at most three series.
                    int[] COLOR = {R.color._DD4A4A, R.color._18BC4E, R.color._3465A6,};
                    int maxLength = 0;
                    // Each series is trimmed of trailing zeros, plotted as one line and tracked
                    // for the overall min and max.
                    for (int z = 0; z < amounts.data.size(); z++) {
                        int xLength = amounts.data.get(z).length;
                        float f = 0;
                        // 去掉末尾的0值
                        for (int i = xLength - 1; i > -1; i--) {
                            // The loop walks back from the end and stops at the first non-zero
                            // value. For ["5","3","0","0"], xLength goes 4→3→2 and stops at "3",
                            // so two points are plotted. An all-zero series ends with xLength 0.
                            float value = StringUtil.string2Float(amounts.data.get(z)[i]);
                            if (f == 0 && value != 0) {
                                break;
                            }
                            f = value;
                            xLength = i;
                        }

                        ArrayList<Entry> yValues = new ArrayList<>();
                        for (int i = 0; i < xLength; i++) {
                            float value = StringUtil.string2Float(amounts.data.get(z)[i]);
                            // BarEntry is used as a plain Entry holding the value at x index i.
                            yValues.add(new BarEntry(value, i));
                            maxValue = Math.max(maxValue, value);
                            minValue = Math.min(minValue, value);
                        }

                        // The untrimmed length is used, so the x-axis spans the longest raw series
                        // and trimmed lines simply end early.
                        maxLength = Math.max(maxLength, amounts.data.get(z).length);

                        LineDataSet set1 = new LineDataSet(yValues, "DataSet 1");
                        set1.setLineWidth(2.5f);
                        set1.setDrawCircles(false);
                        set1.setDrawCubic(true);
                        set1.setColor(getResources().getColor(COLOR[z]));
                        dataSets.add(set1);
                    }

                    // With no plotted point the sentinel is reset to 0. The minimum is then
                    // lowered to 70% to leave space under the lowest line.
                    minValue = (minValue == (float) 1e18) ? 0 : minValue;
                    minValue = (float) (minValue * 0.7);

                    // The four labels are evenly spaced from the lowered minimum up to 102% of the
                    // maximum. For max 1000 and min 500: min becomes 350, the step is (1020-350)/3
                    // ≈ 223.33, and the labels are 350, 573.33, 796.67 and 1020, formatted by
                    // Tools.tranString.
                    float f = (float) ((maxValue * 1.02 - minValue) / 3.0);
                    for (int i = 0; i < 4; i++) {
                        textViews[i].setText(Tools.tranString(i * f + minValue));
                    }

                    // One blank x label per index is needed so LineData covers maxLength
                    // positions.
                    ArrayList<String> xValues = new ArrayList<String>();
                    for (int i = 0; i < maxLength; i++) {
                        xValues.add("");
                    }

                    LineData data = new LineData(xValues, dataSets);
                    data.setDrawValues(false);
                    mChart.setData(data);
                    mChart.invalidate();

                    mViewBfList.add(view);

                    // Each trend page comes from getlineBarchat. An outcome without data shows its
                    // "no trade" text instead of a chart.
                    mViewBfList.add(getlineBarchat(R.color._DD4A4A, ts.win, "本场暂无主胜交易", "主胜交易趋势", R.color._80DD4A4A));
                    mViewBfList.add(getlineBarchat(R.color._18BC4E, ts.draw, "本场暂无平局交易", "平局交易趋势", R.color._8018BC4E));
                    mViewBfList.add(getlineBarchat(R.color._3465A6, ts.lost, "本场暂无客胜交易", "客胜交易趋势", R.color._803465A6));
                }
            }

            // Dots are rebuilt to match the page count, and the first one is highlighted.
            makeNaviPointer(mViewBfList.size(), lvBfpoint);
            setCurrentPointPositon(0, lvBfpoint);

            mBfdapter.notifyDataSetChanged();
        }


        mViewQqList.clear();
        if (!Tools.isObjectEmpty(cItem.qqtouzhu)) {

            // The fixed order spf, asian, bigsmall decides each pie's labels. Skipped entries add
            // no page, so page and array indexes can differ.
            ColdhotJsonItem.QqtouzhuData[] arr = {cItem.qqtouzhu.spf, cItem.qqtouzhu.asian, cItem.qqtouzhu.bigsmall};
            int count = 0;
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == null || Tools.isObjectEmpty(arr[i].betnum)) {
                    count++;
                    continue;
                }

                // b marks which of the three title labels show and s holds their text. Only spf
                // (index 0) keeps the draw slot; asian uses home/away win labels and bigsmall uses
                // big/small labels.
                Boolean[] b = new Boolean[]{true, true, true};
                String[] s = new String[]{"主胜", "平局", "客胜"};
                ViewLimitPiechat viewLimitPiechat = new ViewLimitPiechat(mContext);
                viewLimitPiechat.setWinrate(arr[i].w + "%", arr[i].betwin + "");
                viewLimitPiechat.setDrawrateViable(i == 0);
                if (i == 0) {
                    viewLimitPiechat.setDrawrate(arr[i].d + "%", arr[i].betdraw + "");
                } else {
                    s[1] = "";
                    b[1] = false;
                    if (i == 2) {
                        s[0] = "大球";
                        s[2] = "小球";
                    } else {
                        s[0] = "主赢";
                        s[2] = "客赢";
                    }
                }
                viewLimitPiechat.showTitleView(s, b);
                viewLimitPiechat.setLostrate(arr[i].l + "%", arr[i].betlost + "");

                viewLimitPiechat.setTitle("球球竞猜投注比例");
                viewLimitPiechat.setTvAlllabler(arr[i].betnum, "本场投注总量");
                ArrayList<String> d1 = new ArrayList<>();
                d1.add(arr[i].betwin);
                // d1 holds three values for spf and two otherwise, matching the visible titles.
                if (i == 0)
                    d1.add(arr[i].betdraw);
                d1.add(arr[i].betlost);
                viewLimitPiechat.showChart(d1);
                mViewQqList.add(viewLimitPiechat);
            }
            // count reaches 3 only when every entry was null or had an empty betnum, and then the
            // whole block is hidden.
            if (3 == count) {
                mrelQQframe.setVisibility(View.GONE);
            } else {
                mQqdapter.notifyDataSetChanged();
                makeNaviPointer(mViewQqList.size(), lvQqpoint);
                mrelQQframe.setVisibility(View.VISIBLE);
                setCurrentPointPositon(0, lvQqpoint);
            }

        } else {
            mrelQQframe.setVisibility(View.GONE);
        }

        // Simulated trades reuse the fixed pvcJcpie rather than a pager. Unlike the exchange
        // block, amounts are shown unformatted.
        if (!Tools.isObjectEmpty(cItem.jincai)) {
            mLvJCframe.setVisibility(View.VISIBLE);
            viewTable[1].setVisibility(View.VISIBLE);
            ColdhotJsonItem.BifaItem b = cItem.jincai;
            String[] s = {b.win, b.winamount, b.winyk, b.winlrindex
                    , b.draw, b.drawamount, b.drawyk, b.drawlrindex
                    , b.lost, b.lostamount, b.lostyk, b.lostlrindex};
            for (int i = 0; i < s.length; i++) tvViewsB[i].setText(s[i]);
            setWinLoseTextViewColor(tvViewsB);
            setColdHotTextViewColor(tvViewsB);
            setTextNumFormat(tvViewsB);
            String all_money = String.valueOf(Float.valueOf(b.drawamount) + Float.valueOf(b.winamount) + Float.valueOf(b.lostamount));
            ColdhotJsonItem.Fenbu fenbu = cItem.fenbu;
            pvcJcpie.setDrawrate(getRate(b.drawamount, all_money) + "%", b.drawamount + "");
            pvcJcpie.setWinrate(getRate(b.winamount, all_money) + "%", b.winamount + "");
            pvcJcpie.setLostrate(getRate(b.lostamount, all_money) + "%", b.lostamount + "");
            pvcJcpie.setTitle("竞彩模拟交易量");
            pvcJcpie.setTvAlllabler(b.amount, "模拟交易量(元)");
            // The slices come from fenbu's jc rates while the labels come from amounts; without
            // fenbu the chart gets an empty list.
            ArrayList<String> d1 = new ArrayList<>();
            if (fenbu != null) {
                d1.add(fenbu.jcwinrate);
                d1.add(fenbu.jcdrawrate);
                d1.add(fenbu.jclostrate);
            }
            pvcJcpie.showChart(d1);
        } else {
            mLvJCframe.setVisibility(View.GONE);
        }


        if (!Tools.isObjectEmpty(cItem.fenbu)) {
            findViewById(R.id.lv_limitmain_fbframe).setVisibility(View.VISIBLE);
            ColdhotJsonItem.Fenbu fenbu = cItem.fenbu;
            String[] s = {fenbu.avgwinrate, fenbu.bfwinrate, fenbu.jcwinrate
                    , fenbu.avgdrawrate, fenbu.bfdrawrate, fenbu.jcdrawrate
                    , fenbu.avglostrate, fenbu.bflostrate, fenbu.jclostrate};
            // Each of the nine cells gets the raw rate with "%" appended, in tvViewsC order.
            for (int i = 0; i < s.length; i++) tvViewsC[i].setText(s[i] + "%");

            if (Tools.isObjectEmpty(cItem.tend)) {
                viewLl.setVisibility(View.GONE);
            } else {
                viewLl.setVisibility(View.VISIBLE);
                ColdhotJsonItem.Tend tend = cItem.tend;
                // The tip text is concatenated with fields wrapped by getFontRedColor, then
                // rendered through Html.fromHtml so those fields appear colored.
                String str1 = getResources().getString(R.string.score_bifa_tips) + getFontRedColor(tend.traderank);
                Spanned span1 = Html.fromHtml(str1);
                tvViewsC[9].setText(span1);
                String str2;
                if (TextUtils.isEmpty(tend.tradetend)) {
                    str2 = getResources().getString(R.string.score_bifa_tips_notrends);
                } else {
                    // "#" in the trends string is the slot for the colored tradetend. An empty
                    // tradetend selects the no-trend text instead.
                    str2 = getResources().getString(R.string.score_bifa_tips_trends).replace("#", getFontRedColor(tend.tradetend));
                }
                // compare is appended in both cases.
                str2 += getFontRedColor(tend.compare);

                Spanned span2 = Html.fromHtml(str2);
                tvViewsC[10].setText(span2);
            }

        } else {
            findViewById(R.id.lv_limitmain_fbframe).setVisibility(View.GONE);
        }
    }

    /**
     * 格式化特定位置的数字文本
     *
     * @param textViews
     */
    private void setTextNumFormat(TextView[] textViews) {
        // Money and point columns for all three outcomes. Commas are stripped first, so applying
        // this twice does not double the delimiters.
        int[] idArr = {2, 3, 6, 7, 10, 11};
        for (int i = 0; i < idArr.length; i++) {
            textViews[idArr[i]].setText(StringUtil.numberWithDelimiter(textViews[idArr[i]].getText().toString().replace(",", "")));
        }
    }

    private String getFontRedColor(String st) {
        // The hex color is inserted as a font tag, which only takes effect when the string goes
        // through Html.fromHtml.
        return "<font color=\"#FA612B\">" + st + "</font>";
    }

    private void setRateTextViewColor(TextView textView) {
        // Strips "%" before parsing, so "50%" gives 50 and is colored red; anything below 50 gets
        // the default color.
        Float f = Float.valueOf(StringUtil.string2Float(textView.getText().toString().replace("%", "")));
        textView.setTextColor((f >= 50) ? colorRed : colorDefault);
    }

    private void setColdHotTextViewColor(TextView[] textViews) {
        // Point columns are colored by thresholds: -62 turns blue, 50 or more red, and values in
        // between stay default.
        int[] idArr = {3, 7, 11};
        for (int i = 0; i < idArr.length; i++) {
            TextView textView = textViews[idArr[i]];
            int v = StringUtil.string2Int(textView.getText().toString().replace(",", ""));
            if (v <= -50)
                textView.setTextColor(colorBlue);
            else if (v >= 50)
                textView.setTextColor(colorRed);
            else
                textView.setTextColor(colorDefault);
        }
    }

    private void setWinLoseTextViewColor(TextView[] textViews) {
        // Money columns are colored by sign: positive red, negative blue, zero default. The boxed
        // Double is unboxed for each comparison.
        int[] idArr = {2, 6, 10};
        for (int i = 0; i < idArr.length; i++) {
            TextView textView = textViews[idArr[i]];
            Double d = StringUtil.string2Double(textView.getText().toString().replace(",", ""));
            if (d > 0) {
                textView.setTextColor(colorRed);
            } else if (d < 0) {
                textView.setTextColor(colorBlue);
            } else {
                textView.setTextColor(colorDefault);
            }
        }
    }

    private ViewLimitLineBarchat getlineBarchat(int lineColor, List<String[]> line, String nulldata, String showdata, int barColor) {
        ViewLimitLineBarchat viewLimitLineBarchat = new ViewLimitLineBarchat(mContext);
        // A non-empty list must hold at least two arrays, where index 0 is the line values and
        // index 1 the bar values.
        if (line != null && line.size() > 0) {
            String[] lineValues = line.get(0);
            ArrayList<String> lineData = new ArrayList<String>();
            for (int i = 0; i < lineValues.length; i++) {
                lineData.add(lineValues[i]);
            }
            String[] barValues = line.get(1);
            ArrayList<String> barData = new ArrayList<String>();
            for (int i = 0; i < barValues.length; i++) {
                barData.add(barValues[i]);
            }
            viewLimitLineBarchat.setView(barData, lineColor, lineData, nulldata, showdata, barColor);
        } else {
            viewLimitLineBarchat.setNulldata(nulldata);
        }
        return viewLimitLineBarchat;
    }

    /**
     * 是否选择大额交易
     *
     * @param bfshow 区分必发和大额交易
     */
    private void chooseBDShow(boolean bfshow) {
        mLvBfframe.setVisibility(bfshow == true ? View.VISIBLE : View.GONE);//必发交易
        // The large-trade frame shows only when the right button is chosen, mbigObject is non-null
        // and tt is non-zero.
        mLvDeframe.setVisibility(bfshow == true || mbigObject == null || tt == 0 ? View.GONE : View.VISIBLE);//大额交易
    }

    /**
     * 设置大额交易数据
     */
    private void setBigData() {
        // Builds the large-trade pages only when amount exists and win+draw+lost is above 0;
        // otherwise only the list is cleared. A null mbigObject throws on the next line, and the
        // caller's catch absorbs it.
        mViewDeList.clear();
        bigObject.Amount amount = mbigObject.amount;
        if (amount != null && StringUtil.string2Float(amount.win) + StringUtil.string2Float(amount.draw) + StringUtil.string2Float(amount.lost) > 0) {
            ViewLimitPiechat viewLimitPiechat = new ViewLimitPiechat(mContext);
            viewLimitPiechat.setTitle("大额总交易");
            viewLimitPiechat.setTvAlllabler(amount.total, "总交易量(港币)");
            viewLimitPiechat.setWinrate(getRate(amount.win, amount.total) + "%", amount.win);
            viewLimitPiechat.setDrawrate(getRate(amount.draw, amount.total) + "%", amount.draw);
            viewLimitPiechat.setLostrate(getRate(amount.lost, amount.total) + "%", amount.lost);
            ArrayList<String> d1 = new ArrayList<>();
            d1.add(amount.win);
            d1.add(amount.draw);
            d1.add(amount.lost);
            viewLimitPiechat.showChart(d1);
            mViewDeList.add(viewLimitPiechat);


            // The bar chart pairs buy and sell values for each outcome against the labels in arr3,
            // in the order win, draw, lost.
            ViewLimitBarchat viewLimitBarchat = new ViewLimitBarchat(mContext);
            bigObject.Trade trade = mbigObject.trade;
            ArrayList<String> arr1 = new ArrayList<>();
            arr1.add(trade.buywin);
            arr1.add(trade.buydraw);
            arr1.add(trade.buylost);
            ArrayList<String> arr2 = new ArrayList<>();
            arr2.add(trade.salewin);
            arr2.add(trade.saledraw);
            arr2.add(trade.salelost);

            ArrayList<String> arr3 = new ArrayList<>();
            arr3.add("主胜");
            arr3.add("平局");
            arr3.add("客胜");

            viewLimitBarchat.setBar(null, arr3, arr1, arr2);
            mViewDeList.add(viewLimitBarchat);

            mDedapter.notifyDataSetChanged();


            // The field now points at the parsed list, which is handed to the adapter through
            // setColdhot.
            biglist = (ArrayList<bigObject.Toptrade>) mbigObject.toptrade;
            mbigAdapter.setColdhot(biglist);

            // The list gets an explicit height of 50dp per row, converted with Tools.dip2px. For
            // example, 4 rows give 200dp, and a null or empty list gives 0 with the no-data text
            // shown.
            int height = Tools.dip2px(mContext, biglist == null ? 0 : biglist.size() * 50);
            SlvBiglist.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            if (biglist == null || biglist.size() == 0) tvNoDatabig.setVisibility(View.VISIBLE);
            else tvNoDatabig.setVisibility(View.GONE);

            makeNaviPointer(mViewDeList.size(), lvDepoint);
            setCurrentPointPositon(0, lvDepoint);
        }
    }

    /**
     * 获取比例
     */
    private String getRate(String dta, String all) {
        // Returns dta×100/all to two decimals. For "600" and "1000.0" this gives "60.00". Results
        // not above 0, including NaN, fall back to "0.00".
        String rate = "0.00";
        DecimalFormat dcmFmt = new DecimalFormat("0.00");
        double r = StringUtil.string2Float(dta) * 100f / NumberUtil.convertTofloat(all, 1f);
        rate = r > 0 ? dcmFmt.format(r) : rate;
        return rate;
    }

    @Override
    protected void getDataSuccess(String apiID, String resultStr, String param) throws Exception {
        if (apiID.equals("40030")) {
            // Tools.stringArray2Object runs on the calling thread, since Observable.just takes an
            // already computed value. The map step then counts missing sections: bifa, three
            // betting entries, jincai, fenbu and tend, seven at most.
            itemScrollView.showNormal();
            Observable.just(Tools.stringArray2Object(resultStr, ColdhotJsonItem.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, Integer>() {
                        @Override
                        public Integer call(String s) {
                            JsonUtil jsonUtil = null;
                            try {
                                // If the JSON is invalid, jsonUtil stays null, and the next
                                // getString throws inside map. RxJava routes that to onError,
                                // which shows the error state.
                                jsonUtil = new JsonUtil(s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            int count = 0;
                            String jsonS = jsonUtil.getString("bifa");
                            if (!Tools.isObjectEmpty(jsonS)) {
                                cItem.bifa = JSON.parseObject(jsonS, ColdhotJsonItem.BifaItem.class);
                                if (!Tools.isObjectEmpty(cItem.bifa.tendarr)) {
                                    cItem.bifa.tendarr2 = JSON.parseObject(cItem.bifa.tendarr, ColdhotJsonItem.Tendarr.class);
                                    // An amount of "[]" (ignoring spaces) means no series, so
                                    // amount2 is not parsed and setColdHotData skips the extra
                                    // pages.
                                    if (!"[]".equals(cItem.bifa.tendarr2.amount.replace(" ", ""))) {
                                        cItem.bifa.tendarr2.amount2 = JSON.parseObject(cItem.bifa.tendarr2.amount, ColdhotJsonItem.Amount.class);
                                    }
                                }
                            } else count++;

                            jsonS = jsonUtil.getString("qqtouzhu");
                            // qqtouzhu is assigned on every reply and may become null.
                            cItem.qqtouzhu = JSON.parseObject(Tools.stringArray2Object(jsonS, ColdhotJsonItem.Qqtouzhu.class), ColdhotJsonItem.Qqtouzhu.class);
                            // A null qqtouzhu becomes three null slots, so it adds 3 to the count.
                            ColdhotJsonItem.QqtouzhuData[] arr = cItem.qqtouzhu == null ? new ColdhotJsonItem.QqtouzhuData[3]
                                    : new ColdhotJsonItem.QqtouzhuData[]{cItem.qqtouzhu.spf, cItem.qqtouzhu.asian, cItem.qqtouzhu.bigsmall};
                            for (int i = 0; i < arr.length; i++) {
                                if (arr[i] == null || Tools.isObjectEmpty(arr[i].betnum))
                                    count++;
                            }

                            jsonS = jsonUtil.getString("jincai");
                            if (!Tools.isObjectEmpty(jsonS)) {
                                cItem.jincai = JSON.parseObject(jsonS, ColdhotJsonItem.BifaItem.class);
                            } else count++;

                            jsonS = jsonUtil.getString("fenbu");
                            if (!Tools.isObjectEmpty(jsonS)) {
                                cItem.fenbu = JSON.parseObject(jsonS, ColdhotJsonItem.Fenbu.class);
                            } else count++;
                            jsonS = jsonUtil.getString("tend");
                            if (!Tools.isObjectEmpty(jsonS)) {
                                cItem.tend = JSON.parseObject(jsonS, ColdhotJsonItem.Tend.class);
                            } else count++;
                            return count;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            itemScrollView.showError();
                            // Clearing ifGetData lets the next startGetMyData call request both
                            // APIs again.
                            ifGetData = false;
                        }

                        @Override
                        public void onNext(Integer integer) {
                            // 7 means every counted section was missing, so the empty state is
                            // shown instead of building views.
                            if (integer != 7) {
                                itemScrollView.showNormal();
                                setColdHotData();
                            } else {
                                itemScrollView.showEmpty();
                            }

                        }
                    });

        } else if (apiID.equals("41107")) {
            // Parsed synchronously on the calling thread, and any exception from setBigData is
            // printed and dropped.
            mbigObject = JSON.parseObject(Tools.stringArray2Object(resultStr, bigObject.class), bigObject.class);
            try {
                setBigData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void getDataError(String apiID, String resultStr, String param) throws Exception {
        itemScrollView.showError();
        // Shared by both APIs. Resetting ifGetData allows a later startGetMyData to retry both
        // requests.
        ifGetData = false;
    }

    @Override
    protected void getDataFinish(String apiID, String param) throws Exception {
        // Only "40030" changes the view state when its request finishes.
        if (apiID.equals("40030")) {
            itemScrollView.showEmpty();
        }
    }

    @Override
    public void startGetMyData() {
        // ifGetData keeps the pair of requests from being sent again until an error resets it.
        if (!ifGetData) {
            ifGetData = true;
            itemScrollView.showLoading();//先显示动画
            getColdHotList();
            getBigList();
        }
    }

    /**
     * 排入指示点
     */
    private final void makeNaviPointer(int count, LinearLayout mGroup) {
        // count must be non-zero because the width is divided by it. Each caller passes at least
        // one page.
        mGroup.removeAllViews();
        int w = mGroup.getWidth() / count;
        int h = mGroup.getHeight();
        LinearLayout sl = null;
        for (int i = 0; i < count; i++) {
            sl = new LinearLayout(mContext);
            // Each dot is an ImageView inside a weight-1 wrapper, spreading the dots evenly, with
            // an 8.45dp right margin.
            sl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            vl.gravity = Gravity.CENTER;
            vl.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.45f, getResources().getDisplayMetrics()), 0);
            iv.setLayoutParams(vl);
            sl.addView(iv);
            mGroup.addView(sl);
        }
    }

    /**
     * 切换指示点
     */
    private void setCurrentPointPositon(int index, LinearLayout mGroup) {
        // The child at index gets cold_dot2 and the others cold_dot. An index past the child count
        // leaves every dot unhighlighted. Each child must be a LinearLayout wrapping an ImageView,
        // as makeNaviPointer builds them.
        if (mGroup != null) {
            int count = mGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                if (index == i) {
                    LinearLayout sl = (LinearLayout) mGroup.getChildAt(i);
                    ImageView iv = (ImageView) sl.getChildAt(0);
                    iv.setImageResource(R.drawable.cold_dot2);
                } else {
                    LinearLayout sl = (LinearLayout) mGroup.getChildAt(i);
                    ImageView iv = (ImageView) sl.getChildAt(0);
                    iv.setImageResource(R.drawable.cold_dot);
                }
            }
        }

    }

    @Override
    public View getScrollableView() {
        // Returns null while the inherited isFirst flag is set, otherwise the scroll view's
        // content view.
        return !isFirst ? itemScrollView.getContentView() : null;
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }
}
