/*
 * Shows a match's Master model as four sections: win/draw/lose, Asian handicap and big/small-ball
 * trends, plus Poisson figures. onCreateView builds the scroll container, findView inflates the
 * body into it and binds five item holders and three line graphs, and initilizeViewAndData loads
 * the shared colours. startGetMyData sends one request; getDataSuccess parses the reply into
 * masterItem, which every later fill and click reads. Each section shows either its data frame or
 * its placeholder layout. Clicks on a tagged item or graph open that section's detail page with
 * the matching slice of masterItem.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DataCountTools;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.LineGraphicView;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@NameAnno(code = "P00042", name = "赛事模型Master详情页")
public class MasterFragment extends ScrollAbleFragment {

    /**
     * Parsed reply, null until the first successful request; onClick_Child ignores clicks while it
     * is null.
     */
    MasterItem masterItem;

    /**
     * Holders 0 to 2 are the trend sections. Holders 3 and 4 both belong to Poisson: 3 shows
     * scores and 4 shows goal counts.
     */
    MasterViewHolder viewHolders[] = new MasterViewHolder[5];
    /**
     * Pairs of placeholder and content frames for the ou (win/draw/lose), ya (handicap), ds
     * (big/small) and bo (Poisson) sections.
     */
    LinearLayout lvNullou, lvOuframe, lvNullya, lvYaframe, lvNullbo, lvBoframe, lvNullds, lvDsframe;
    /**
     * Graph i belongs to holder i and to masterItem's trend data at the same index.
     */
    LineGraphicView lineGraphicView[] = new LineGraphicView[3];
    MyTipsScrollView myTipsScrollView;

    @Override
    public void onClick_Child(View v) {

        // Each id listed here has an int tag set in findView, so the cast below holds. The tag is
        // 0 to 2 for a trend section and 3 for either Poisson item.
        switch (v.getId()) {
            case R.id.imageView:
            case R.id.ll_001:

            case R.id.line_001:
            case R.id.line_002:
            case R.id.line_003:

            case R.id.ll_002:
            case R.id.ll_003:
            case R.id.ll_004:
            case R.id.ll_005:

                if (masterItem != null) {
                    int index = (int) v.getTag();
                    if (index == 3) {  //泊松

                        DataStatisticsUtils.onEvent(mContext, "Master", "比赛详情-Master-泊松");  //数据统计

                        // Poisson opens its own detail page with the whole Poisson block, not a
                        // MasterData slice.
                        AppLauncherUtils.startFragment(mContext, BosongDetailFragment.class, masterItem.getpo);
                    } else {
                        MasterItem.MasterData data = null;
                        switch (index) {

                            case 0:  //胜平负

                                DataStatisticsUtils.onEvent(mContext, "Master", "比赛详情-Master-胜平负");  //数据统计

                                data = masterItem.getwdl;
                                break;

                            case 1:  //亚盘

                                DataStatisticsUtils.onEvent(mContext, "Master", "比赛详情-Master-亚盘");  //数据统计

                                data = masterItem.getasi;
                                break;

                            case 2:  //大小球
                                DataStatisticsUtils.onEvent(mContext, "Master", "比赛详情-Master-大小球");  //数据统计

                                data = masterItem.getbs;
                                break;

                            default:
                        }

                        // A trend opens the shared detail page; index tells it which of the three
                        // trends data belongs to.
                        AppLauncherUtils.startFragment(mContext, MasterDetailFragment.class, index,
                                ScoreItemManager.getInstance().getItem(mContext).getFid(), data);
                    }
                }

                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built in code rather than inflated, and the layout body is added later
        // in findView, so findView relies on this field being set here.
        myTipsScrollView = new MyTipsScrollView(mContext);
        view = myTipsScrollView;
        return view;
    }

    @Override
    protected void findView() {

        // Registers this page for path statistics under the P00042 code from the class annotation.
        DataCountTools.addPathEvent(this, true);

        myTipsScrollView.addScorllViewBody(R.layout.fragment_master);

        myTipsScrollView.setErrorDataInterface(this);
        myTipsScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);

        int ids[] = new int[]{R.id.ll_001, R.id.ll_002, R.id.ll_003, R.id.ll_004, R.id.ll_005};
        // Only four titles exist because the fifth holder hides its header below and never reads
        // title[4].
        String title[] = new String[]{"胜平负变化走势", "亚盘变化走势", "大小球变化走势", "泊松"};


        for (int i = 0; i < viewHolders.length; i++) {
            View itemView = findViewById(ids[i]);
            MasterViewHolder holder = viewHolders[i] = new MasterViewHolder();
            holder.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            holder.tvNum[0] = (TextView) itemView.findViewById(R.id.textViewNum1);
            holder.tvNum[1] = (TextView) itemView.findViewById(R.id.textViewNum2);
            holder.tvNum[2] = (TextView) itemView.findViewById(R.id.textViewNum3);
            holder.tvSimbol[0] = (TextView) itemView.findViewById(R.id.textViewSimbol1);
            holder.tvSimbol[1] = (TextView) itemView.findViewById(R.id.textViewSimbol2);
            holder.tvSimbol[2] = (TextView) itemView.findViewById(R.id.textViewSimbol3);
            holder.tvInfor[0] = (TextView) itemView.findViewById(R.id.textViewInfo1);
            holder.tvInfor[1] = (TextView) itemView.findViewById(R.id.textViewInfo2);
            holder.tvInfor[2] = (TextView) itemView.findViewById(R.id.textViewInfo3);
            View itemMore = itemView.findViewById(R.id.imageView);
            // The first four items are tagged with their own index. The fifth (Poisson goals) is
            // tagged 3 so that it opens the same Poisson detail as item 3.
            if (i < 4) {
                itemMore.setTag(i);
                itemMore.setOnClickListener(MasterFragment.this);
                itemView.setTag(i);
                itemView.setOnClickListener(this);
            } else {
                itemView.setTag(3);
                itemView.setOnClickListener(MasterFragment.this);
            }
            if (i == viewHolders.length - 1) {
                itemView.findViewById(R.id.ll_head).setVisibility(View.GONE);
            } else {
                holder.tvTitle.setText(title[i]);
            }
        }

        lineGraphicView[0] = (LineGraphicView) findViewById(R.id.line_001);
        lineGraphicView[1] = (LineGraphicView) findViewById(R.id.line_002);
        lineGraphicView[2] = (LineGraphicView) findViewById(R.id.line_003);
        for (int i = 0; i < 3; i++) {
            lineGraphicView[i].setTag(i);
            lineGraphicView[i].setOnClickListener(MasterFragment.this);
        }

        lvNullou = (LinearLayout) findViewById(R.id.lv_nullou);
        lvOuframe = (LinearLayout) findViewById(R.id.lv_ouframe);
        lvNullya = (LinearLayout) findViewById(R.id.lv_nullya);
        lvYaframe = (LinearLayout) findViewById(R.id.lv_yaframe);
        lvNullbo = (LinearLayout) findViewById(R.id.lv_nullbo);
        lvBoframe = (LinearLayout) findViewById(R.id.lv_boframe);
        lvNullds = (LinearLayout) findViewById(R.id.lv_nullds);
        lvDsframe = (LinearLayout) findViewById(R.id.lv_dsframe);
    }

    /**
     * Requests api 30002 with t=getwabp for the match id held by ScoreItemManager; the reply
     * arrives in getDataSuccess or getDataError.
     */
    private void getDatas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "getwabp");
        FBallDetailItem item = ScoreItemManager.getInstance().getItem(mContext);
        map.put("fid", item.fid);

        postData("30002", map, false);
    }

    @Override
    protected void initilizeViewAndData() {
        // These colours are static and shared by every holder; until this runs they stay 0, so
        // setDatas and setBoSongData must come after it.
        MasterViewHolder.colorRed = getResources().getColor(R.color._DD4A4A);
        MasterViewHolder.colorBlue = getResources().getColor(R.color._3465A6);
        MasterViewHolder.colorGray = getResources().getColor(R.color._999999);
        MasterViewHolder.colorGreen = getResources().getColor(R.color._18BC4E);
    }

    @Override
    protected void setOnListener() {

    }

    @Override
    public void startGetMyData() {
        // ifGetData keeps repeated calls from sending duplicate requests; getDataError clears it
        // so a later call can retry.
        if(!ifGetData) {
            ifGetData = true;
            myTipsScrollView.showLoading();
            getDatas();
        }
    }

    @Override
    protected void getDataSuccess(String apiID, String result, String params) throws Exception {
        if ("30002".equals(apiID)) {
            myTipsScrollView.showNormal();

            result = Tools.stringArray2Object(result, MasterItem.class);
            masterItem = JSON.parseObject(result, MasterItem.class);


            // Only the three trend blocks go through the loop, whose bound of viewHolders.length -
            // 2 is 3; holders 3 and 4 are filled by setBoSongData.
            MasterItem.MasterData[] masterDatas = new MasterItem.MasterData[3];
            masterDatas[0] = masterItem.getwdl;
            masterDatas[1] = masterItem.getasi;
            masterDatas[2] = masterItem.getbs;
            for (int i = 0; i < viewHolders.length - 2; i++) {
                MasterViewHolder holder = viewHolders[i];
                MasterItem.MasterData data = masterDatas[i];
                // A missing or empty block switches its section to the placeholder and leaves its
                // holder untouched.
                if (data == null || Tools.isObjectEmpty(data)) {
                    setnull(i);
                }else{
                    if (data.rate.length == 0 && data.nowvalue.length == 0 && data.list.size() == 0) {
                        setnull(i);
                    }
                    holder.setDatas(data, i, lineGraphicView[i]);
                }
            }
            setBoSongData();
        }
    }

    /**
     * Maps a trend index to its placeholder/frame pair (0 ou, 1 ya, 2 ds); any other index changes
     * nothing, since Poisson visibility is handled in setBoSongData.
     */
    private void setnull(int i) {
        switch (i) {
            case 0:
                lvNullou.setVisibility(View.VISIBLE);
                lvOuframe.setVisibility(View.GONE);
                break;
            case 1:
                lvNullya.setVisibility(View.VISIBLE);
                lvYaframe.setVisibility(View.GONE);
                break;
            case 2:
                lvNullds.setVisibility(View.VISIBLE);
                lvDsframe.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void getDataError(String apiID, String result, String params) throws Exception {
        myTipsScrollView.showError();
        ifGetData = false;
    }

    /**
     * Turns every section, Poisson included, to its placeholder and puts the scroll view into its
     * empty state.
     */
    @Override
    protected void getDataFinish(String apiID, String params) throws Exception {
        lvNullou.setVisibility(View.VISIBLE);
        lvOuframe.setVisibility(View.GONE);
        lvNullya.setVisibility(View.VISIBLE);
        lvYaframe.setVisibility(View.GONE);
        lvDsframe.setVisibility(View.GONE);
        lvNullds.setVisibility(View.VISIBLE);
        lvBoframe.setVisibility(View.GONE);
        lvNullbo.setVisibility(View.VISIBLE);

        myTipsScrollView.showEmpty();
    }

    /**
     * Fills both Poisson holders, always colouring their first column red. Each score and goalin
     * array must have at least two entries: element 0 is the percentage shown as the number, and
     * element 1 is the label. For example, a goalin1 of ["30", "2"] shows 30 % with the label
     * "2球".
     */
    public void setBoSongData() {
        viewHolders[3].setColor(0, MasterViewHolder.colorRed);
        viewHolders[4].setColor(0, MasterViewHolder.colorRed);

        if (!Tools.isObjectEmpty(masterItem.getpo)) {
            MasterItem.Boshong boshong = masterItem.getpo;
            String[] matrixStrs = new String[]{boshong.score1[1], boshong.score2[1], boshong.score3[1]};
            setArrayText(viewHolders[3].tvInfor, matrixStrs);      //泊松详情

            setArrayText(viewHolders[3].tvSimbol, new String[]{"%", "%", "%"});

            matrixStrs = new String[]{boshong.score1[0], boshong.score2[0], boshong.score3[0]};
            setArrayText(viewHolders[3].tvNum, matrixStrs);

            matrixStrs = new String[]{boshong.goalin1[1] + "球", boshong.goalin2[1] + "球", boshong.goalin3[1] + "球"};
            setArrayText(viewHolders[4].tvInfor, matrixStrs);      //泊松详情

            setArrayText(viewHolders[4].tvSimbol, new String[]{"%", "%", "%"});

            matrixStrs = new String[]{boshong.goalin1[0], boshong.goalin2[0], boshong.goalin3[0]};
            setArrayText(viewHolders[4].tvNum, matrixStrs);
        } else {
            lvBoframe.setVisibility(View.GONE);
            lvNullbo.setVisibility(View.VISIBLE);
            viewHolders[3].setDefaultText();
            viewHolders[4].setDefaultText();
        }
    }

    /**
     * Writes pairwise up to the shorter array, so extra strings or extra views are skipped rather
     * than overrunning.
     */
    public void setArrayText(TextView[] matrix, String[] strs) {
        for (int i = 0; i < strs.length && i < matrix.length; i++) {
            matrix[i].setText(strs[i]);
        }
    }

    @Override
    public void onMatchEvent(String event) {

    }

    /**
     * Returns null while isFirst is still set; after that, it returns the scroll view's inner
     * content view.
     */
    @Override
    public View getScrollableView() {
        if (!isFirst) {
            return myTipsScrollView.getContentView();
        } else {
            return null;
        }
    }

    /**
     * Holds the three number/symbol/info columns of one section item. A column's three views are
     * always recoloured together through setColor.
     */
    public static class MasterViewHolder {
        TextView tvTitle;
        TextView[] tvNum = new TextView[3];
        TextView[] tvSimbol = new TextView[3];
        TextView[] tvInfor = new TextView[3];

        public static int colorRed;
        public static int colorBlue;
        public static int colorGray;
        public static int colorGreen;

        /**
         * Fills matrix slot i from ids[i], so ids must be at least as long as matrix.
         */
        public static void findTextViewsFromId(TextView[] matrix, int ids[], View contentView) {
            for (int i = 0; i < matrix.length; i++) {
                matrix[i] = (TextView) contentView.findViewById(ids[i]);
            }
        }

        public void setDefaultText() {
            for (int i = 0; i < 3; i++) {
                tvNum[i].setText(R.string.default_);
                tvSimbol[i].setText(R.string.default_);
                tvInfor[i].setText(R.string.default_);
            }
        }

        public void setDefaultTextColor() {
            setColor(0, colorGray);
            setColor(1, colorGray);
            setColor(2, colorGray);
        }

        /**
         * Returns the index of the largest rate, or -1 when the top two are tied. For example,
         * {45, 30, 25} sorts to [25, 30, 45], so it returns 0, while {40, 40, 20} sorts to [20,
         * 40, 40] and returns -1. It reads sorted positions 1 and 2, so rate needs at least three
         * entries.
         */
        public int getMaxIndex(int[] rate) {
            int max = rate[0];
            int index = 0;
            List<Integer> tempList = new ArrayList<>();
            for (int i = 0; i < rate.length; i++) {
                if (max < rate[i]) {
                    max = rate[i];
                    index = i;
                }
                tempList.add(rate[i]);
            }
            Collections.sort(tempList);
            // the two largest rates being equal means there is no single maximum
            if(tempList.get(1) == tempList.get(2)){
                index = -1;
            }
            return index;
        }

        /**
         * Without rates or current values, the item shows grey defaults. Otherwise each column
         * gets its rate, a % sign and its current value, and the winning column takes the colour
         * of its graph line: red, green or blue. type picks which list fields feed the three
         * lines: 0 win/draw/lost, 1 up/draw/down, 2 big/draw/small.
         */
        public void setDatas(MasterItem.MasterData masterData, int type, LineGraphicView lineGraphicView) {
            if (masterData.rate.length == 0 || masterData.nowvalue.length == 0) {
                setDefaultTextColor();
                setDefaultText();
            } else {
                int maxIndex = getMaxIndex(masterData.rate);

                for (int i = 0; i < 3; i++) {
                    tvNum[i].setText("" + masterData.rate[i]);
                    tvSimbol[i].setText("%");
                    tvInfor[i].setText(masterData.nowvalue[i]);
                    setColor(i, colorGray);
                }
                switch (maxIndex) {
                    case 0:
                        setColor(0, colorRed);
                        break;

                    case 1:
                        setColor(1, colorGreen);
                        break;

                    case 2:
                        setColor(2, colorBlue);
                        break;
                }
                // The graph is redrawn only when history points exist; with an empty list, the
                // text is updated but the graph keeps whatever it showed before.
                int listSize = masterData.list.size();
                if (listSize != 0) {
                    String xLabel[] = new String[listSize];
                    double xOffSets[] = new double[listSize];

                    List<LineGraphicView.MyData> listMyData = new ArrayList<>();
                    LineGraphicView.MyData data1 = new LineGraphicView.MyData();
                    data1.doubles = new double[listSize];
                    data1.color = colorRed;

                    LineGraphicView.MyData data2 = new LineGraphicView.MyData();
                    data2.doubles = new double[listSize];
                    data2.color = colorGreen;

                    LineGraphicView.MyData data3 = new LineGraphicView.MyData();
                    data3.doubles = new double[listSize];
                    data3.color = colorBlue;
                    listMyData.add(data1);
                    listMyData.add(data2);
                    listMyData.add(data3);

                    // The line of the winning column is drawn thicker; on a tie, all three keep
                    // the default width.
                    if (maxIndex > -1) {
                        listMyData.get(maxIndex).lineWidth = 2.5f;
                    }

                    // points are filled in reverse order of the list
                    for (int i = 0; i < listSize; i++) {
                        MasterItem.ListData item = masterData.list.get(i);
                        String[] res = null;
                        switch (type) {
                            case 0:
                                res = new String[]{item.winper, item.drawper, item.lostper};
                                break;

                            case 1:
                                res = new String[]{item.upper, item.drawper, item.downper};
                                break;

                            case 2:
                                res = new String[]{item.bigper, item.drawper, item.smallper};
                                break;
                            default:
                        }

                        // List item i goes to slot listSize - i - 1. With 3 items, item 0 lands at
                        // slot 2, so the list's first entry is plotted last on the x axis.
                        data1.doubles[listSize - i - 1] = StringUtil.string2Double(res[0]);

                        data2.doubles[listSize - i - 1] = StringUtil.string2Double(res[1]);

                        data3.doubles[listSize - i - 1] = StringUtil.string2Double(res[2]);

                        xOffSets[listSize - i - 1] = StringUtil.string2Double(item.offset);
                    }
                    lineGraphicView.setXOffSet(xOffSets);
                    lineGraphicView.setData(listMyData, xLabel, 100, 50);
                }
            }
        }

        public void setColor(int index, int color) {
            tvNum[index].setTextColor(color);
            tvSimbol[index].setTextColor(color);
            tvInfor[index].setTextColor(color);
        }
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }
}
