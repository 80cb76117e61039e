/*
 * Fetches one match's technical analysis from the network using the match's fid, parses it into
 * AnalyseSkillItem, and fills four panels: possession and pass rates, goals scored and conceded,
 * set-piece and attack-method figures, and a radar chart of team strengths. initView binds every
 * view and then starts the request. onSuccess calls setGFduibi, setChuangKong and setGFfanshi,
 * which all read the shared dataItem and clear the isnull flags that decide whether each panel or
 * its empty text is shown. Button clicks redraw a panel from the stored dataItem without fetching
 * again. A MyTipsScrollView wraps the content and switches between loading, empty, error and
 * normal states.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1.skill;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.RadarView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

/**
 * Implements ScrollableContainer so an enclosing scrollable layout can get the inner scroll view
 * through getScrollableView.
 */
public class SkillFragment extends IBaseFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * False shows season averages and true shows the last meeting's values; each tap on
     * textViewSaijiChangjun flips it.
     */
    boolean isSaijiChangjun = false;
    /**
     * Each array holds four views bound in initView from a fixed id list, and index i always
     * receives entry i of a four-value data array.
     */
    TextView[]
            textViewsA1 = new TextView[4],
            textViewsA2 = new TextView[4],
            textViewB1 = new TextView[4],
            textViewB2 = new TextView[4],
            textViewB3 = new TextView[4],
            textViewB4 = new TextView[4],
            textViewTips = new TextView[4];

    boolean isfindView = false;

    /**
     * The whole parsed response; its tech part becomes dataItem, and its hpower and apower parts
     * feed the radar.
     */
    AnalyseSkillItem analyseSkillItem;
    AnalyseSkillItem.SkillItem dataItem;

    TextView textViewSaijiChangjun;
    TextView tvContrastnulldata;
    LinearLayout lvContrastFrame;
    TextView tvSpreadNulldata;
    LinearLayout lvSpreadFrame;
    TextView tvMethodNulldata;
    LinearLayout lvMethodFrame;
    TextView textViewTips0;
    TextView textViewPan;
    private MyTipsScrollView loadStatusView;

    /**
     * Each flag starts true, meaning the panel has no data, and is only cleared by the value scans
     * in onSuccess and setGFfanshi.
     */
    boolean isnullChuangKong = true;
    boolean isnullGFduibi = true;
    boolean isnullGFfanshi = true;

    /**
     * Index 0 is the analyse_001_all button and index 1 is analyse_001_ke; whichever one is
     * disabled marks the current choice for setGFduibi.
     */
    View[] viewClicks = new View[2];

    @Override
    protected View setLayoutView(Context mContext) {
        // The scroll view is the fragment's root; the real layout body is added to it later in
        // initView.
        loadStatusView = new MyTipsScrollView(mContext);
        return loadStatusView;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.analyse_001_all,
                R.id.analyse_001_ke,
                R.id.textViewSaijiChangjun
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both buttons share one path, and the order matters: exchangeButton swaps the enabled
            // states first, then setGFduibi reads them to choose the data set.
            case R.id.analyse_001_all:
            case R.id.analyse_001_ke:
                exchangeButton();
                setGFduibi();
                break;
            case R.id.textViewSaijiChangjun:
                // Only the possession panel depends on this flag, so it is the only panel that is
                // redrawn.
                isSaijiChangjun = !isSaijiChangjun;
                setChuangKong();
                break;
        }

    }

    @Override
    protected void initView() {
        isfindView = true;
        // The body must be added before any lookup below, or the finds would return null.
        loadStatusView.addScorllViewBody(R.layout.fragment_analyse_skill);
        textViewSaijiChangjun = (TextView) findViewById(R.id.textViewSaijiChangjun);
        viewClicks[0] = findViewById(R.id.analyse_001_all);
        viewClicks[1] = findViewByID(R.id.analyse_001_ke);

        // The id order A1, B1, A2, B2 lines up with the data order used in setChuangKong: home and
        // away control rates, then home and away pass rates.
        int R_ids0[] = new int[]{
                R.id.textViewRateA1,
                R.id.textViewRateB1,
                R.id.textViewRateA2,
                R.id.textViewRateB2,
        };
        for (int i = 0; i < 4; i++)
            textViewsA1[i] = (TextView) findViewById(R_ids0[i]);

        int R_ids[] = new int[]{
                R.id.textViewRateA11,
                R.id.textViewRateB11,
                R.id.textViewRateA21,
                R.id.textViewRateB21,
        };
        for (int i = 0; i < 4; i++)
            textViewsA2[i] = (TextView) findViewById(R_ids[i]);

        int R_ids1[] = new int[]{
                R.id.textViewRateA111,
                R.id.textViewRateB111,
                R.id.textViewRateA211,
                R.id.textViewRateB211,
        };
        for (int i = 0; i < 4; i++)
            textViewB1[i] = (TextView) findViewById(R_ids1[i]);


        int R_idv[] = new int[]{
                R.id.textViewA,
                R.id.textViewB,
                R.id.textViewC,
                R.id.textViewD,
        };
        int R_ids2[] = new int[]{
                R.id.tv_title,
                R.id.tv_text2,
                R.id.tv_text3,
                R.id.tv_text4
        };

        // The three sections reuse one sub-layout with the same inner ids, so each lookup is
        // scoped to its container view; slots 0 and 1 get the team's own efficiency title and
        // slots 2 and 3 get the conceded title.
        View view = findViewById(R.id.ll_skill_001);
        for (int i = 0; i < 4; i++) {
            textViewB2[i] = (TextView) view.findViewById(R_idv[i]);
            TextView title = (TextView) view.findViewById(R_ids2[i]);
            title.setText(i < 2 ? "角球进球效率" : "场均被造角球");
        }

        view = findViewById(R.id.ll_skill_002);
        for (int i = 0; i < 4; i++) {
            textViewB3[i] = (TextView) view.findViewById(R_idv[i]);
            TextView title = (TextView) view.findViewById(R_ids2[i]);
            title.setText(i < 2 ? "反击进攻效率" : "场均被反击");
        }

        view = findViewById(R.id.ll_skill_003);
        for (int i = 0; i < 4; i++) {
            textViewB4[i] = (TextView) view.findViewById(R_idv[i]);
            TextView title = (TextView) view.findViewById(R_ids2[i]);
            title.setText(i < 2 ? "常规进攻效率" : "被常规进攻");
        }

        int R_ids3[] = new int[]{
                R.id.textViewTips2,
                R.id.textViewTips3,
                R.id.textViewTips4,
                R.id.textViewTips5
        };
        for (int i = 0; i < 4; i++)
            textViewTips[i] = (TextView) findViewById(R_ids3[i]);

        textViewTips0 = (TextView) findViewById(R.id.textViewTips1);
        textViewPan = (TextView) findViewById(R.id.analyse_pan);


        tvContrastnulldata = (TextView) findViewById(R.id.tv_contrastnulldata);
        lvContrastFrame = (LinearLayout) findViewById(R.id.lv_contrastframe);
        tvSpreadNulldata = (TextView) findViewById(R.id.tv_spreadnulldata);
        lvSpreadFrame = (LinearLayout) findViewById(R.id.lv_spreadframe);
        tvMethodNulldata = (TextView) findViewById(R.id.tv_methodnulldata);
        lvMethodFrame = (LinearLayout) findViewById(R.id.lv_methodframe);
        // Sets the two-line message shown when the view is switched to its empty state.
        loadStatusView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
        loadStatusView.setErrorDataInterface(this);

        // The request starts only after every view is bound, because the callback writes straight
        // into these fields.
        startGetMyData();
    }

    /**
     * Reads dataItem directly, so it relies on onSuccess having stored a non-null tech item before
     * any click reaches it.
     */
    public void setChuangKong() {
        String[] datas;
        if (isSaijiChangjun) {
            textViewSaijiChangjun.setText("上次\n对阵");
            datas = new String[]{
                    dataItem.last_hcontrol_rate,
                    dataItem.last_acontrol_rate,
                    dataItem.last_hpass_rate,
                    dataItem.last_apass_rate
            };
        } else {
            textViewSaijiChangjun.setText("赛季\n场均");
            datas = new String[]{
                    dataItem.hcontrol_rate,
                    dataItem.acontrol_rate,
                    dataItem.hpass_rate,
                    dataItem.apass_rate
            };
        }
        setArrayTextViewDatas(textViewsA1, datas);
        // These tips join the raw fields into the text, so unlike the rate cells they do not pass
        // through the "--" filter.
        textViewTips0.setText("主队对阵场均控球率 " + dataItem.hcavg
                + " 的球队，胜率约为 " + dataItem.hcavgrate
                + "% ;\n客队对阵场均控球率 " + dataItem.acavg
                + " 的球队，胜率约为 " + dataItem.acavgrate + "%");
    }

    public void setGFduibi() {
        textViewPan.setText(dataItem.handiname);
        String[] datas;
        // When the first button is disabled the overall totals are used, otherwise the hh/aa
        // fields; both orders put home scored beside away conceded, then home conceded beside away
        // scored.
        if (!viewClicks[0].isEnabled()) {
            datas = new String[]{
                    dataItem.htotal_in,
                    dataItem.atotal_lost,
                    dataItem.htotal_lost,
                    dataItem.atotal_in
            };
        } else {
            datas = new String[]{
                    dataItem.hhtotal_in,
                    dataItem.aatotal_lost,
                    dataItem.hhtotal_lost,
                    dataItem.aatotal_in
            };
        }
        setArrayTextViewDatas(textViewsA2, datas);
    }

    public void exchangeButton() {
        // After any call exactly one of the two buttons is disabled, since each branch disables
        // one button and enables the other.
        if (viewClicks[0].isEnabled()) {
            viewClicks[0].setEnabled(false);
            viewClicks[1].setEnabled(true);
        } else {
            viewClicks[1].setEnabled(false);
            viewClicks[0].setEnabled(true);
        }
    }

    private void getDatas() {
        // The fid comes from the match item that ScoreItemManager currently holds for this
        // context.
        FBallDetailItem detailItem = ScoreItemManager.getInstance().getItem(mContext);
        NetBuilder.create(mContext)
                .add("fid", detailItem.fid)
                .start("41103", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // An empty response shows the empty state and leaves isGetData true, so
                        // startGetMyData will not request again.
                        if (netEntity.isDataEmpty()) {
                            loadStatusView.showEmpty();
                            return;
                        }
                        analyseSkillItem = JSON.parseObject(netEntity.data, AnalyseSkillItem.class);


                        dataItem = analyseSkillItem.tech;
                        // When tech is empty every flag stays true, so all three panels show their
                        // empty text below.
                        if (!Tools.isObjectEmpty(dataItem)) {

                            setGFduibi();

                            String[] itemString = new String[]{
                                    dataItem.htotal_in,
                                    dataItem.atotal_lost,
                                    dataItem.htotal_lost,
                                    dataItem.atotal_in,
                                    dataItem.hhtotal_in,
                                    dataItem.aatotal_lost,
                                    dataItem.hhtotal_lost,
                                    dataItem.aatotal_in
                            };
                            for (String item : itemString)
                                if (item != null && !"".equals(item.replace("0", "").replace(".", "").replace("-", "").trim())) {
                                    isnullGFduibi = false;
                                    break;
                                }

                            setChuangKong();

                            itemString = new String[]{
                                    dataItem.hcontrol_rate,
                                    dataItem.acontrol_rate,
                                    dataItem.hpass_rate,
                                    dataItem.apass_rate,

                                    dataItem.last_hcontrol_rate,
                                    dataItem.last_acontrol_rate,
                                    dataItem.last_hpass_rate,
                                    dataItem.last_apass_rate
                            };
                            for (String item : itemString)
                                if (item != null && !"".equals(item.replace("0", "").replace(".", "").replace("-", "").trim())) {
                                    isnullChuangKong = false;
                                    break;
                                }

                            // setGFfanshi both fills the set-piece panels and clears
                            // isnullGFfanshi itself.
                            setGFfanshi();
                        } else {
                            // Explicitly stores null for an empty tech item, which is the value
                            // setChuangKong and setGFduibi read on later clicks.
                            dataItem = null;
                        }

                        // The radar is built whether or not tech had data, because it reads hpower
                        // and apower instead.
                        initRader();

                        tvSpreadNulldata.setVisibility(isnullChuangKong ? View.VISIBLE : View.GONE);
                        lvSpreadFrame.setVisibility(!isnullChuangKong ? View.VISIBLE : View.GONE);
                        tvContrastnulldata.setVisibility(isnullGFduibi ? View.VISIBLE : View.GONE);
                        lvContrastFrame.setVisibility(!isnullGFduibi ? View.VISIBLE : View.GONE);
                        tvMethodNulldata.setVisibility(isnullGFfanshi ? View.VISIBLE : View.GONE);
                        lvMethodFrame.setVisibility(!isnullGFfanshi ? View.VISIBLE : View.GONE);
                        // Shows content if any panel has data or either power object is present;
                        // with only one power object present the content shows, but initRader has
                        // already shown the radar's empty view.
                        if (!isnullGFfanshi || !isnullGFduibi || !isnullChuangKong || !Tools.isObjectEmpty(analyseSkillItem.apower) || !Tools.isObjectEmpty(analyseSkillItem.hpower))
                            loadStatusView.showNormal();
                        else
                            loadStatusView.showEmpty();
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        loadStatusView.showError();
                        // Clearing the guard lets a later startGetMyData call try the request
                        // again.
                        isGetData = false;
                    }
                });
    }


    // Values made up only of zeros, dots and dashes are shown as "--"
    private void setArrayTextViewDatas(TextView[] textViews, String[] datas) {
        // Loops over textViews.length, so datas needs at least as many entries; every caller
        // passes four.
        for (int i = 0; i < textViews.length; i++)
            textViews[i].setText(datas[i] == null || "".equals(datas[i].replace("0", "").replace(".", "").replace("-", "").trim()) ? "--" : datas[i]);
    }


    private void setGFfanshi() {
        String[] itemString = new String[]{
                dataItem.freestr,
                dataItem.cornerstr,
                dataItem.faststr,
                dataItem.openstr,
        };
        // The four tip strings go through the same "--" filter as the numbers.
        setArrayTextViewDatas(textViewTips, itemString);

        itemString = new String[]{
                dataItem.hfreekick,
                dataItem.afreekick,
                dataItem.hanti_freekick,
                dataItem.aanti_freekick,
        };
        // Unlike the scans in onSuccess, this check strips neither dashes nor spaces, so a value
        // such as "-" counts as data and clears the flag.
        for (String item : itemString)
            if (item != null && !"".equals(item.replace("0", "").replace(".", ""))) {
                isnullGFfanshi = false;
                break;
            }
        // The cells are filled whether or not the scan found data; the flag only controls which
        // view is visible.
        setArrayTextViewDatas(textViewB1, itemString);
        itemString = new String[]{
                dataItem.hcorner,
                dataItem.acorner,
                dataItem.hanti_corner,
                dataItem.aanti_corner,
        };
        for (String item : itemString)
            if (item != null && !"".equals(item.replace("0", "").replace(".", ""))) {
                isnullGFfanshi = false;
                break;
            }
        setArrayTextViewDatas(textViewB2, itemString);
        itemString = new String[]{
                dataItem.hfastbreak,
                dataItem.afastbreak,
                dataItem.hanti_fastbreak,
                dataItem.aanti_fastbreak,
        };
        for (String item : itemString)
            if (item != null && !"".equals(item.replace("0", "").replace(".", ""))) {
                isnullGFfanshi = false;
                break;
            }
        setArrayTextViewDatas(textViewB3, itemString);
        itemString = new String[]{
                dataItem.hopenplay,
                dataItem.aopenplay,
                dataItem.hanti_openplay,
                dataItem.aanti_openplay,
        };
        for (String item : itemString)
            if (item != null && !"".equals(item.replace("0", "").replace(".", ""))) {
                isnullGFfanshi = false;
                break;
            }
        setArrayTextViewDatas(textViewB4, itemString);
    }

    @Override
    public void startGetMyData() {
        // The guard is set before the asynchronous call, so repeated calls while a request is
        // pending do not send duplicates.
        if (!isGetData) {
            isGetData = true;
            loadStatusView.showLoading();
            getDatas();
        }
    }

    @Override
    public View getScrollableView() {
        // Returns null until the base class reports it is initialised, because the content view
        // exists only after initView.
        if (isInited()) {
            return loadStatusView.getContentView();
        }
        return null;
    }

    /**
     * Returns true unconditionally.
     */
    public boolean isIfLacyInit() {
        return true;
    }

    /**
     * Returns true unconditionally, which the base class reads through this override.
     */
    @Override
    protected boolean isLacyInit() {
        return true;
    }

    /**
     * Team names come from the same manager item used for the request; the chart draws only when
     * both power objects are non-empty.
     */
    private void initRader() {
        TextView tvHomeName = (TextView) findViewById(R.id.tv_home_name);
        TextView tvAwayName = (TextView) findViewById(R.id.tv_away_name);
        tvHomeName.setText(ScoreItemManager.getInstance().getItem(mContext).hname);
        tvAwayName.setText(ScoreItemManager.getInstance().getItem(mContext).aname);
        RadarView radarView = (RadarView) findViewById(R.id.radarView);
        View llRadarNull = findViewById(R.id.llRadarNull);
        if (!Tools.isObjectEmpty(analyseSkillItem.apower) && !Tools.isObjectEmpty(analyseSkillItem.hpower)) {
            // The five axes are filled in the same order for both teams (attack, defend, state,
            // tech, worth), so index i compares the same measure on each side.
            String[] hData = new String[5];
            AnalyseSkillItem.RadarItem radarItem = analyseSkillItem.hpower;
            hData[0] = radarItem.attack_score;
            hData[1] = radarItem.defend_score;
            hData[2] = radarItem.state_score;
            hData[3] = radarItem.tech_score;
            hData[4] = radarItem.worth_score;

            String[] aData = new String[5];
            radarItem = analyseSkillItem.apower;
            aData[0] = radarItem.attack_score;
            aData[1] = radarItem.defend_score;
            aData[2] = radarItem.state_score;
            aData[3] = radarItem.tech_score;
            aData[4] = radarItem.worth_score;
            // The third argument is passed as null; the chart gets only the two five-value arrays.
            radarView.setDatas(hData, aData, null);
            radarView.setVisibility(View.VISIBLE);
            llRadarNull.setVisibility(View.GONE);
        } else {
            // With either side missing, the chart is hidden and its empty view is shown.
            radarView.setVisibility(View.GONE);
            llRadarNull.setVisibility(View.VISIBLE);
        }
    }
}
