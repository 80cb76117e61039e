/*
 * Custom view showing a team's recent matches on the analysis page. It keeps two match lists, all
 * matches and home-or-away only, and draws one of them through AnalyseHistoryView with text and
 * colours for each row. The host AnalyseFramment is passed in through setType and is asked for the
 * second list on the first tab switch and for over/under data when that mode is shown. setDatas
 * stores a list, rebuilds the row models in addDatas, then changeTextColorsText colours the first
 * ten rows and counts wins, draws and losses for the summary line. Tapping the history rows cycles
 * through result, handicap and over/under modes.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnalyseDataView extends RelativeLayout implements View.OnClickListener {

    private TextView viewAll;
    private View viewExchange;
    private TextView viewPart;
    private TextView textViewTeam;
    private TextView textViewTips;
    private TextView textViewResult;
    private AnalyseHistoryView historyView;
    private View viewline;
    private TextView tvNulldata;

    /**
     * Lists for the all-matches tab and the home/away tab, both filled by setDatas;
     * listDatasCurrent points at whichever was set last, and the rows are built from it.
     */
    private List<AnalyseItem.FuckHomeAway_datadetail> listDatas;
    private List<AnalyseItem.FuckHomeAway_datadetail> listDatas2;
    private List<AnalyseItem.FuckHomeAway_datadetail> listDatasCurrent;

    /**
     * Type 0 hides the tab buttons and history rows. Types 0 and 1 take homeName as the focus
     * team, and type 2 takes awayName.
     */
    private int type;
    /**
     * Display mode for the rows: 0 results, 1 handicap, 2 over/under.
     */
    private int currentDataType;
    private String stringWinDrawLose1;
    private String stringWinDrawLose2;

    private AnalyseFramment analyseFramment;
    List<MyViewData> listMyViewData;


    /**
     * Totals for the tips line of the all tab and the home/away tab; a null value shows dashes.
     */
    AnalyseItem.FuckHomeAwayDatatotal datatotalFirst;
    AnalyseItem.FuckHomeAwayDatatotal datatotalSecond;

    /**
     * Indices 0 to 2 colour win, draw/push and loss cells, and 3 colours cells without data.
     * Indices 4 and 5 colour the focus team's name and the other team's name.
     */
    private int[] colors = new int[6];
    /**
     * True until the home/away tab is first tapped; that first tap asks the fragment for data
     * instead of drawing.
     */
    private boolean isFirstRequstAnotherData = true;
    private boolean isSecondDownLoadData = false;

    private boolean[] isDoloadBSDatas = new boolean[]{false,false};
    private String homeName = "";
    private String awayName = "";

    /**
     * The fragment's fid-to-over/under map, taken in setType and read by updateTextColorsText.
     */
    private  HashMap<String, String> hashMapFID;
    public boolean isEmpty=false;

    public AnalyseDataView(Context context) {
        super(context);
        init();
    }

    public AnalyseDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnalyseDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shows or hides the history rows together with the tab buttons and tips; setViewStatus2 does
     * the same but leaves the history rows alone.
     */
    private void setViewStatus(int status){
        historyView.setVisibility(status);
        viewAll.setVisibility(status);
        viewline.setVisibility(status);
        viewPart.setVisibility(status);
        textViewTips.setVisibility(status);
    }

    private void setViewStatus2(int status){
        viewAll.setVisibility(status);
        viewline.setVisibility(status);
        viewPart.setVisibility(status);
        textViewTips.setVisibility(status);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_data_view, this, true);

        historyView = (AnalyseHistoryView) findViewById(R.id.analyseHistoryview);
        viewExchange = findViewById(R.id.llv_frame001);
        tvNulldata = (TextView) findViewById(R.id.tv_nulldata);
        textViewTeam = (TextView) findViewById(R.id.title);
        textViewResult = (TextView) findViewById(R.id.textViewResult);
        textViewTips = (TextView) findViewById(R.id.textViewTips);
        viewAll = (TextView) findViewById(R.id.analyse_001_all);
        viewline = findViewById(R.id._031);

        viewPart = (TextView) findViewById(R.id.analyse_001_ke);

        colors[0] = getResources().getColor(R.color._DD4A4A);
        colors[1] = getResources().getColor(R.color._18BC4E);
        colors[2] = getResources().getColor(R.color._3465A6);
        colors[3] = getResources().getColor(R.color._D7D7D7);
        colors[4] = getResources().getColor(R.color._965656);
        colors[5] = getResources().getColor(R.color._333333);

        viewAll.setOnClickListener(this);
        viewPart.setOnClickListener(this);
        historyView.setOnClickListener(this);

    }

    /**
     * Tab taps toggle which button is enabled before a list is shown, so the disabled button marks
     * the tab in view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.analyse_001_all:
                exchangeButton();
                //显示全部

                setDatas(listDatas, stringWinDrawLose1,true,datatotalFirst);
                break;
            // The first tap here only asks the fragment for data. isSecondDownLoadData is set only
            // by setDatas with isShowAll false, so until that call, later taps switch the buttons
            // but redraw nothing.
            case R.id.analyse_001_ke:
                exchangeButton();
                //显示主客

                if (isFirstRequstAnotherData) {
                    isFirstRequstAnotherData = false;
                    analyseFramment.getDataHomeAway(type == 1);
                } else {
                    if (isSecondDownLoadData) {
                        setDatas(listDatas2, stringWinDrawLose2,false,datatotalSecond);
                    }
                }
                break;
            case R.id.analyseHistoryview:
                // Cycles 0→1→2→0: results, handicap, over/under.
                currentDataType = ++currentDataType % 3;
                // Redraws the same rows in the new mode; entering mode 2 can also start the
                // fragment's over/under request.
                changeTextColorsText();
                break;
        }

    }

    private void exchangeButton(){
        if (viewAll.isEnabled()) {
            viewAll.setEnabled(false);
            viewPart.setEnabled(true);
        } else {
            viewPart.setEnabled(false);
            viewAll.setEnabled(true);
        }
    }

    /**
     * Must run before any data is set, because it stores the fragment that the click handling and
     * changeTextColorsText call into.
     */
    public void setType(int type,AnalyseFramment analyseFramment) {

        this.analyseFramment = analyseFramment;
        this.type = type;
        setViewStatus2(type == 0 ? View.GONE : View.VISIBLE);
        if(type!=0){
            textViewTeam.setText(R.string.default_text);
        }
        if (type == 2){
            viewPart.setText("客场");
        }

        // Holds the map object the fragment's field points to at this moment; if the fragment
        // later assigns a new map, this view keeps the old one.
        hashMapFID = analyseFramment.hashMapFIDPAN;
        if (type == 0){
            setViewStatus(View.GONE);
            viewExchange.setVisibility(GONE);
        }
    }

    public void setTitle(String string) {
        textViewTeam.setText(string);
    }

    public void setHomeAwayTitle(String homeName, String awayName) {
        this.homeName = homeName;
        this.awayName = awayName;
    }

    public void setTipsText(boolean isAll) {

        AnalyseItem.FuckHomeAwayDatatotal fuckHomeAwayDatatotal = null;

        if (isAll) {
            fuckHomeAwayDatatotal = datatotalFirst;
        } else {
            fuckHomeAwayDatatotal = datatotalSecond;
        }
        // Focus team name: homeName for types 0 and 1, and awayName for type 2 or any other type.
        String text = awayName;
        if (type == 2) {
            text  = awayName;
        }else {
            if(type == 0 || type == 1){
                text  = homeName;
            }
        }

        String tipsOld = getResources().getString(R.string.analyse_tips);

        String tips = "";
        if(fuckHomeAwayDatatotal != null) {
            // Fills the string resource with the team name and the totals' innum and lostnum.
            tips = String.format(tipsOld, text, fuckHomeAwayDatatotal.innum, fuckHomeAwayDatatotal.lostnum);
        }else {
            tips = String.format(tipsOld, text, "-", "-");
        }

        textViewTips.setText(tips);
    }

    /**
     * A null list becomes empty and a null string becomes "". isShowAll picks the slot that stores
     * the list, string and totals, and the list also becomes the one shown.
     */
    public void setDatas(List<AnalyseItem.FuckHomeAway_datadetail> listDatas, String string, boolean isShowAll, AnalyseItem.FuckHomeAwayDatatotal totalInfo) {


        if(listDatas == null){
            listDatas = new ArrayList<>();
        }
        if(string == null){
            string = "";
        }
        if (isShowAll) {
            this.listDatas = listDatas;
            stringWinDrawLose1 = string;
            datatotalFirst =totalInfo;

        } else {
            this.listDatas2 = listDatas;
            stringWinDrawLose2 = string;
            // Marks home/away data as present, so later taps on that tab redraw it without another
            // request.
            isSecondDownLoadData = true;
            datatotalSecond = totalInfo;
        }

        this.listDatasCurrent = listDatas;

        isEmpty= listDatasCurrent.size()==0;
        tvNulldata.setVisibility(listDatasCurrent.size()==0?VISIBLE:GONE);
        setTipsText(isShowAll);

        // An empty all-matches list hides the whole section. The home/away tab stays visible even
        // when empty, which keeps the tab buttons reachable.
        if (isShowAll) {
            setViewStatus(listDatasCurrent.size() == 0 ? GONE : VISIBLE);
        } else {
            setViewStatus(VISIBLE);
        }

        // addDatas must run first, because changeTextColorsText writes into the row models it
        // creates.
        addDatas();
        changeTextColorsText();
    }
    public boolean getisEmpty(){
        return  isEmpty;
    }


    /**
     * 重新计算结果
     */
    public void updateTextColorsText(boolean isEuers) {
        // Fills bshandi on each record of the all list (isEuers true) or the home/away list by
        // looking up its fid in hashMapFID. A missing entry is stored as "", so that record shows
        // no data in mode 2. Rows are redrawn only when over/under is the mode on screen.
        if (isEuers) {
            if (listDatas != null) {
                for (AnalyseItem.FuckHomeAway_datadetail fuckHomeAwayDatadetail : listDatas) {
                    fuckHomeAwayDatadetail.bshandi = hashMapFID.get(fuckHomeAwayDatadetail.fid);
                    if (fuckHomeAwayDatadetail.bshandi == null) {
                        fuckHomeAwayDatadetail.bshandi = "";
                    }
                }
            }
        } else {
            if (listDatas2 != null) {
                for (AnalyseItem.FuckHomeAway_datadetail fuckHomeAwayDatadetail : listDatas2) {
                    fuckHomeAwayDatadetail.bshandi = hashMapFID.get(fuckHomeAwayDatadetail.fid);
                    if (fuckHomeAwayDatadetail.bshandi == null)
                        fuckHomeAwayDatadetail.bshandi = "";
                }
            }
        }
        if (currentDataType == 2) {
            changeTextColorsText();
        }
    }

    /**
     * Needs setType and setDatas first, since it reads analyseFramment, listDatasCurrent and
     * listMyViewData.
     */
    private void changeTextColorsText() {
        int count = listDatasCurrent.size();
        // Only the first ten records are coloured and counted. With fourteen records whose first
        // ten results are 胜, 胜, 平 and seven others, the tally is wins 2, draws 1, losses 7.
        if (count > 10) {
            count = 10;
        }

        // Over/under values are not part of the records, so mode 2 asks the fragment for them
        // whenever its isRequestBSData flag is false; until bshandi is filled, those cells show no
        // data.
        if(currentDataType == 2 &&  !analyseFramment.isRequestBSData ){
            analyseFramment.getBSDatas();

        }
        if(currentDataType == 2 ){

            if(viewPart.isEnabled() && (! isDoloadBSDatas[0] )){
                isDoloadBSDatas[0] = true;

            }else if( viewAll.isEnabled() && (! isDoloadBSDatas[1] )){
                isDoloadBSDatas[1] = true;
            }

        }


        //只取前10个数据

        int numberWin = 0;
        // numberDLose counts draws and pushes, not losses; the three counters fill the win, draw
        // and loss slots of the summary in that order.
        int numberLose = 0;
        int numberDLose = 0;
        boolean isHasData = false;
        int gravity = Gravity.CENTER;
        for (int i = 0; i < count; i++) {
            AnalyseItem.FuckHomeAway_datadetail fuckHomeAwayDatadetail = listDatasCurrent.get(i);
            // 无数据时使用灰色背景
            int sColor = 3;
            String string = null;
            switch (currentDataType) {
                case 0:
                    gravity = Gravity.CENTER;
                    string = fuckHomeAwayDatadetail.result;
                    int sco = 3;
                    // Any result other than 胜 or 平, including a null one, counts as a loss.
                    if ("胜".equals(string)) {
                        sco = 0;
                        numberWin++;
                    } else if ("平".equals(string)) {
                        sco = 1;
                        numberDLose++;
                    } else {
                        numberLose++;
                        sco = 2;
                    }
                    sColor = sco;
                    isHasData = true;
                    break;
                case 1:

                    // A record without a handicap line shows 暂无数据 on grey and is left out of the
                    // count. Otherwise the cell shows the line and the pl outcome; for example,
                    // handi 0.5 with pl 赢 shows "0.5 赢" and counts as a win.
                    if (!TextUtils.isEmpty(fuckHomeAwayDatadetail.handi)) {
                        String scoHandi = fuckHomeAwayDatadetail.handi;
                        String scoHandiScore = fuckHomeAwayDatadetail.pl;
                        String spl = "";
                        spl = scoHandi + " " + scoHandiScore;
                        string = spl;
                        gravity = Gravity.RIGHT;
                        isHasData = true;
                        int sco1 = 3;
                        if ("赢".equals(scoHandiScore)) {
                            sco1 = 0;
                            numberWin++;
                        } else if ("走".equals(scoHandiScore)) {
                            sco1 = 1;
                            numberDLose++;
                        } else {
                            numberLose++;
                            sco1 = 2;
                        }
                        sColor = sco1;
                    } else {
                        gravity = Gravity.CENTER;
                        string = "暂无数据";
                    }
                    break;
                case 2:
                    // A blank or whitespace-only bshandi counts as no data.
                    if (TextUtils.isEmpty(fuckHomeAwayDatadetail.bshandi) || (fuckHomeAwayDatadetail.bshandi != null && fuckHomeAwayDatadetail.bshandi.trim().length() == 0)) {
                        gravity = Gravity.CENTER;
                        string = "暂无数据";
                    } else {
                        isHasData = true;
                        String s = fuckHomeAwayDatadetail.bshandi;
                        gravity = Gravity.RIGHT;
                        string = s;

                        // The text is checked for 大, then 小, then 走 in that order.
                        if (s.contains("大")) {
                            sColor = 0;
                            numberWin++;
                        } else if (s.contains("小")) {
                            sColor = 2;
                            numberLose++;
                        } else if (s.contains("走")) {
                            sColor = 1;
                            numberDLose++;
                        } else {
                            // A value with none of the three marks gets the loss colour but is not
                            // counted.
                            sColor = 2;
                        }

                    }
                    break;
                default:
                    sColor = 2;
                    break;

            }
            // Row i of listMyViewData matches record i, because addDatas builds one model for each
            // current record.
            MyViewData myViewData = listMyViewData.get(i);
            myViewData.viewStr = string;
            myViewData.viewGraty = gravity;
            myViewData.colorBg = colors[sColor];
        }


        int tips = 0;
        switch (currentDataType) {
            case 0:
                tips = R.string.analyse_tips_europ;
                break;
            case 1:
                tips = R.string.analyse_tips_asia;
                break;
            case 2:
                tips = R.string.analyse_tips_bs;
                break;
        }

        String tipsOld = getResources().getString(tips);

        String tips2 = "";

        // Dashes replace the counts when none of the ten records had data. In mode 0 every record
        // sets isHasData, so there dashes appear only for an empty list.
        if (isHasData) {
            tips2 = String.format(tipsOld, numberWin, numberDLose, numberLose);
        } else {
            tips2 = String.format(tipsOld, "-", "-", "-");
        }
        textViewResult.setText(tips2);
        historyView.setDatas(listMyViewData, currentDataType);
    }

    /**
     * Rebuilds one row model for every current record, not just the first ten, and marks the focus
     * team's side. The record's team name, with spaces removed, that equals the focus name gets
     * colors[4], and the other side gets colors[5].
     */
    public void addDatas() {
        if (listMyViewData == null) {
            listMyViewData = new ArrayList<>();
        }
        listMyViewData.clear();
        int count = listDatasCurrent.size();
        for (int i = 0; i < count; i++) {
            AnalyseItem.FuckHomeAway_datadetail datadetail = listDatasCurrent.get(i);

            MyViewData myViewData = new MyViewData(datadetail);
            myViewData.fid = datadetail.fid;
            listMyViewData.add(myViewData);
            String sh0 = awayName;
            if(type == 0 || type == 1){
                sh0 = homeName;
            }
            // If neither side matches, both colour fields keep their default of 0.
            if (sh0.equals(datadetail.home.replace(" ",""))) {
                myViewData.colorHome = colors[4];
                myViewData.colorAway = colors[5];
            } else {
                if (sh0.equals(datadetail.away.replace(" ", ""))) {
                    myViewData.colorHome = colors[5];
                    myViewData.colorAway = colors[4];
                }
            }
        }
    }


    /**
     * Row model for AnalyseHistoryView: match details copied from one record, plus the text,
     * gravity and background that changeTextColorsText sets for each mode.
     */
    public final static class MyViewData {
        public String fid;

        public String date;
        public String league;
        public String home;
        public String away;
        public String score;
        public String halfscore;
        public int colorHome;
        public int colorAway;
        public int colorBg;

        public String viewStr;
        public int viewGraty = Gravity.CENTER;

        public MyViewData(AnalyseItem.FuckHomeAway_datadetail data) {
            //长日期只保留月-日部分
            if (data.date.length() > 11) {
                // Shortens the record's own date in place, so a form like yyyy-MM-dd HH:mm becomes
                // MM-dd. Passed in again, the record has five characters and is not cut a second
                // time.
                data.date = data.date.substring(5, 10);
            }
            date = data.date;
            league = data.league;
            home = data.home;
            away = data.away;
            // A score of 2:1 becomes 2-1; the half-time text comes from homehtscore and
            // awayhtscore, so 1 and 0 give (1-0).
            score = data.score.replace(":", "-");
            halfscore = String.format("(%s-%s)", data.homehtscore, data.awayhtscore);
        }

    }
}
