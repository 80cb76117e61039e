/*
 * Shows the trend detail for one in-play market of a match. initScrollView reads the match id,
 * market type (0 to 4), time and a label from the launch extras, then binds the views and column
 * headers. setAPIRequest posts those values as request "40036". onSuccess parses the reply into
 * RBDetailItem and fills three outcome columns through ViewHolder objects. It also highlights the
 * outcome with the largest rate, plots the per-interval series on LineGraphicView and inflates one
 * row per listed match. The type field drives every switch, so it must be set before the title
 * arrays and ViewHolder lookups run, and initScrollView must finish before onSuccess touches the
 * views.
 */
package com.ixvevel.qqsd.match.score.info.runningball.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 走势详情
 */
public class RBDetailFragment extends IBaseScrollViewFragment implements NetCallback {

    LineGraphicView lineChartView;
    TextView tvOddTitle;
    LinearLayout llContent;
    TextView textViewResult;

    /**
     * Market selector used as an index into the five-entry title arrays and in every switch: 0
     * win/draw/lose, 1 Asian handicap, 2 over/under, 3 corners, 4 correct score.
     */
    int type = 0;
    String fid = "53600";
    String cid = "1055";
    String time = "0";
    String lable = "0"; //4
    /**
     * Appended to the odds heading in initScrollView, for example "亚盘" followed by this value.
     */
    String lable2 = "0"; //5
    TextView tvWin;
    TextView tvDraw;
    TextView tvLose;
    View viewWin;
    View viewDraw;
    View viewLose;
    /**
     * One holder per outcome column (win, draw, lose), created in initScrollView and reused by
     * every onSuccess call.
     */
    ViewHolder vhWin;
    ViewHolder vhDraw;
    ViewHolder vhLose;

    int colorRed;
    int colorBlue;
    int colorGreen;
    int colorGray;


    public int setLayoutID() {
        return R.layout.fragment_rb_detail;
    }

    public int[] setClickIDs() {
        // Only the ll_001 container is registered for clicks, which is why onClick handles just
        // that id.
        return new int[]{R.id.ll_001};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_001:
                AppLauncherUtils.startFragment(mContext, SuggestionFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.view_rb_detail;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", fid);
        map.put("cid", cid);
        // The server counts markets from 1, so type 0 is sent as "1" and type 4 as "5".
        map.put("t", ((type + 1) + ""));
        map.put("tt", time);
        NetRequest.post("40036", map, this);
    }

    @Override
    protected void initScrollView() {

        // The extras overwrite the field defaults; id2 must unbox to an int, and its value must
        // lie in 0..4 or the title lookups below index past their arrays.
        fid = (String) getSerializableExtra("id1");
        type = (int) getSerializableExtra("id2");
        time = (String) getSerializableExtra("id3");
        lable = (String) getSerializableExtra("id4");
        lable2 = (String) getSerializableExtra("id5");

        lineChartView = (LineGraphicView) findViewById(R.id.line_001);
        tvOddTitle = (TextView) findViewById(R.id.tv_title_odds);
        String[] ss = {"胜平负", "亚盘", "大小球", "全场角球", "比分"};
        getTitleBar().setTitleText(ss[type]);
        ss = new String[]{"胜平负赔率", "亚盘", "大小球盘", "角球盘", "全场比分"};
        tvOddTitle.setText(ss[type] + lable2);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        textViewResult = (TextView) findViewById(R.id.tv_note);

        tvWin = (TextView) findViewById(R.id.tv_win);
        tvDraw = (TextView) findViewById(R.id.tv_draw);
        tvLose = (TextView) findViewById(R.id.tv_lose);
        viewWin = findViewById(R.id.view_win);
        viewDraw = findViewById(R.id.view_draw);
        viewLose = findViewById(R.id.view_lose);

        // For corners the result column header reads as a corner count instead of a match result.
        if (3 == type)
            ((TextView) findViewById(R.id.textView003)).setText("角球数");
        else
            ((TextView) findViewById(R.id.textView003)).setText("赛果");

        colorRed = getResources().getColor(R.color._DD4A4A);
        colorBlue = getResources().getColor(R.color._3465A6);
        colorGreen = getResources().getColor(R.color._18BC4E);
        colorGray = getResources().getColor(R.color._333333);

        // The holders must be built after type is read, because findView hides the count view for
        // types 3 and 4.
        vhWin = new ViewHolder();
        vhDraw = new ViewHolder();
        vhLose = new ViewHolder();
        vhWin.findView(R.id.textViewNum1, R.id.textViewSimbol1, R.id.textViewNum11, R.id.textViewInfo1);
        vhDraw.findView(R.id.textViewNum2, R.id.textViewSimbol2, R.id.textViewNum21, R.id.textViewInfo2);
        vhLose.findView(R.id.textViewNum3, R.id.textViewSimbol3, R.id.textViewNum31, R.id.textViewInfo3);

        setFooterData();
    }

    private void setFooterData() {
        // Six header slots are filled from a comma-separated label list for the current type;
        // slots past the list length are hidden, so type 3 with four labels hides textView5 and
        // textView6.
        int[] info = {R.id.tv_title, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4, R.id.textView5, R.id.textView6};
        String[] infos;
        switch (type) {
            case 0:
                infos = "时间,胜负关系,危险进攻差值,控球率差值,射正次数差值".split(",");
                break;
            case 1:
                infos = "时间,比分差,危险进攻差值,控球率差值,射正次数差值".split(",");
                break;
            case 2:
                infos = "时间,比分差,总角球数,总危险进攻数,总射正数".split(",");
                break;
            case 3:
                infos = "时间,总角球数,总危险进攻数,总射门数".split(",");
                break;
            case 4:
                infos = "时间,比分,危险进攻差值,射正次数差值,总射门数,总危险进攻数".split(",");
                break;
            default:
                infos = null;
        }
        for (int i = 0; i < 6; i++) {
            TextView tv = ((TextView) findViewById(info[i]));
            if (i < infos.length)
                tv.setText(infos[i]);
            else
                tv.setVisibility(View.GONE);
        }
    }


    /**
     * Converts each string with StringUtil.string2Double and keeps the input length, so every
     * series has one value per interval.
     */
    private double[] strArr2Double(String[] strArr) {
        double[] result = new double[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            result[i] = StringUtil.string2Double(strArr[i]);
        }
        return result;
    }


    public void onSuccess(NetEntity netEntity) throws Exception {
        scrollView.showNormal();
        if (netEntity.isDataEmpty())
            return;
        // The data payload goes through Tools.stringArray2Object before fastjson binds it to
        // RBDetailItem.
        RBDetailItem dataInfo = JSON.parseObject(Tools.stringArray2Object(netEntity.getData(), RBDetailItem.class), RBDetailItem.class);
        if (!Tools.isObjectEmpty(dataInfo.roll)) {
            // Rates are parsed as ints in win, draw, lose order, matching the index that
            // getMaxIndex returns and the line order built below.
            int[] numbers = {StringUtil.string2Int(dataInfo.roll.winrate), StringUtil.string2Int(dataInfo.roll.drawrate), StringUtil.string2Int(dataInfo.roll.lostrate)};
            // A result of -1 leaves every column uncoloured and, further down, no line is drawn
            // thicker.
            int max = vhWin.getMaxIndex(numbers);
            switch (max) {
                case 0:
                    vhWin.setTextColor(colorRed);
                    break;
                case 1:
                    vhDraw.setTextColor(colorGreen);
                    break;
                case 2:
                    vhLose.setTextColor(colorBlue);
                    break;
            }

            // When all three rates parse to 0, all three are replaced with "-", so the columns
            // show a dash instead of 0.
            boolean isNullData = true;
            for (int i = 0; i < 3; i++) {
                if (numbers[i] != 0) {
                    isNullData = false;
                    break;
                }
            }
            if (isNullData) {
                dataInfo.roll.winrate = dataInfo.roll.drawrate = dataInfo.roll.lostrate = "-";
            }


            switch (type) {
                case 0: // 胜平负
                    vhWin.setTvText(dataInfo.roll.winrate, "主胜", dataInfo.roll.win);
                    vhDraw.setTvText(dataInfo.roll.drawrate, "平", dataInfo.roll.draw);
                    vhLose.setTvText(dataInfo.roll.lostrate, "客胜", dataInfo.roll.lost);
                    break;
                case 1: // 亚盘
                    vhWin.setTvText(dataInfo.roll.winrate, "主赢", dataInfo.roll.win);
                    vhDraw.setTvText(dataInfo.roll.drawrate, "走盘", dataInfo.roll.draw);
                    vhLose.setTvText(dataInfo.roll.lostrate, "客赢", dataInfo.roll.lost);
                    break;
                case 2: // 大小球盘
                    vhWin.setTvText(dataInfo.roll.winrate, "大球", dataInfo.roll.win);
                    vhDraw.setTvText(dataInfo.roll.drawrate, "走盘", dataInfo.roll.draw);
                    vhLose.setTvText(dataInfo.roll.lostrate, "小球", dataInfo.roll.lost);
                    break;
                case 3: // 角球
                    // Corner columns have no count, so null is passed and setTvText leaves tvNum
                    // unchanged; the labels wrap the line value, for example "高于" plus mount.
                    vhWin.setTvText(dataInfo.roll.winrate, "高于" + dataInfo.roll.mount, null);
                    vhDraw.setTvText(dataInfo.roll.drawrate, "等于" + dataInfo.roll.mount, null);
                    vhLose.setTvText(dataInfo.roll.lostrate, "低于" + dataInfo.roll.mount, null);
                    break;
                case 4: // 比分
                    // Scores arrive as "2:1" and are shown as "2-1"; the same text is later read
                    // back for the chart legend.
                    vhWin.setTvText(dataInfo.roll.winrate, dataInfo.roll.win.replace(":", "-"), null);
                    vhDraw.setTvText(dataInfo.roll.drawrate, dataInfo.roll.draw.replace(":", "-"), null);
                    vhLose.setTvText(dataInfo.roll.lostrate, dataInfo.roll.lost.replace(":", "-"), null);
                    break;
            }

            textViewResult.setText(String.format(
                    getResources().getString(R.string.running_count), dataInfo.roll.num));

            if (this.type == 1) {
                // 亚盘修改标题为 "亚盘(-0.5/1)"
                getTitleBar().getTvTitle().setText("亚盘($)".replace("$", dataInfo.roll.scorce));
            }

            // 按时间的走势图
            if (!Tools.isObjectEmpty(dataInfo.stats)) {
                // The chart block is nested in the roll check, so stats are never drawn when roll
                // is empty.
                String[] nameList = null;
                switch (type) {
                    case 0:
                        nameList = new String[]{"主胜", "平", "客胜"};
                        break;
                    case 1:
                        nameList = new String[]{"赢盘", "走盘", "输盘"};
                        break;
                    case 2:
                        nameList = new String[]{"大球", "走盘", "小球"};
                        break;
                    case 3:
                        nameList = new String[]{"高于", "等于", "低于"};
                        break;
                    case 4:
                        // For scores the legend reuses the bottom texts that setTvText wrote
                        // above, so this must run after those calls.
                        nameList = new String[]{vhWin.getBottomTvText(), vhDraw.getBottomTvText(), vhLose.getBottomTvText()};
                        break;
                }
                tvWin.setText(nameList[0]);
                tvDraw.setText(nameList[1]);
                tvLose.setText(nameList[2]);

                List<LineGraphicView.MyData> list = new ArrayList<>();

                // Line colours match the column highlight colours: red for win, green for draw and
                // blue for lose.
                LineGraphicView.MyData data = new LineGraphicView.MyData();
                data.doubles = strArr2Double(dataInfo.stats.win);
                data.color = colorRed;
                list.add(data);
                data = new LineGraphicView.MyData();
                data.doubles = strArr2Double(dataInfo.stats.draw);
                data.color = colorGreen;
                list.add(data);
                data = new LineGraphicView.MyData();
                data.doubles = strArr2Double(dataInfo.stats.lost);
                data.color = colorBlue;
                list.add(data);

                // The series for the leading outcome is marked with the wider line style.
                if (max > -1) {
                    list.get(max).setLineWidthType(true);
                }
                // The win series length sets the number of x labels, one per five minutes: three
                // samples give 5', 10' and 15'.
                String[] time = new String[dataInfo.stats.win.length];
                for (int i = 0; i < dataInfo.stats.win.length; i++) {
                    time[i] = (i + 1) * 5 + "'";
                }
                lineChartView.setData(list, time, 100, 25);
                if (list.size() == 0)
                    textViewResult.setVisibility(View.GONE);
            }
        }

        // Old rows are cleared first, so a repeated response does not append duplicate rows.
        llContent.removeAllViews();


        int row = dataInfo.rows.size();
        int[] ids = {R.id.textViewLname, R.id.textViewHome, R.id.tv_score, R.id.textViewAway, R.id.textViewResult};
        for (int i = 0; i < row; i++) {
            View view = View.inflate(mContext, R.layout.item_rb_detail, null);
            llContent.addView(view);
            RBDetailItem.Rows item = dataInfo.rows.get(i);
            // For type 4 the score is also written into the result column, because that market's
            // outcome is the score itself.
            if (this.type == 4) {
                // 比分时赛果一栏显示比分
                String[] ss = {item.lname, item.hname, item.score, item.aname, item.score};

                for (int j = 0; j < ids.length; j++) {
                    ((TextView) view.findViewById(ids[j])).setText(ss[j]);
                }
            } else {
                String[] ss = {item.lname, item.hname, item.score, item.aname, item.result};

                for (int j = 0; j < ids.length; j++) {
                    ((TextView) view.findViewById(ids[j])).setText(ss[j]);
                }
            }

        }

    }


    /**
     * Groups the four TextViews of one outcome column; its lookups go through the fragment's
     * findViewById, so the layout must already be inflated.
     */
    private class ViewHolder {
        TextView tvPercent, tvSimbal, tvText, tvNum;

        public String getBottomTvText() {
            return tvText.getText().toString();
        }

        public void setTvText(String percent, String text, String num) {
            // An empty percent is shown as "-"; null is passed through to setText as it is.
            tvPercent.setText("".equals(percent) ? "-" : percent);
            tvText.setText(text);
            // An empty label hides the label view, and a non-empty one shows it again, so a reused
            // holder recovers its visibility.
            if (TextUtils.isEmpty(text)) {
                tvText.setVisibility(View.GONE);
            } else {
                tvText.setVisibility(View.VISIBLE);
            }
            // The count view keeps the visibility that findView set.
            if (num != null)
                tvNum.setText(num);
        }

        public void setTextColor(int color) {
            // Colours the whole column, which is how the leading outcome is highlighted.
            tvNum.setTextColor(color);
            tvSimbal.setTextColor(color);
            tvText.setTextColor(color);
            tvPercent.setTextColor(color);
        }

        public void findView(int idPercent, int idSimabal, int idText, int idNum) {
            tvPercent = (TextView) findViewById(idPercent);
            tvSimbal = (TextView) findViewById(idSimabal);
            tvText = (TextView) findViewById(idText);
            tvNum = (TextView) findViewById(idNum);
            // Reads the fragment's type field, so the count view is hidden for corners and scores
            // no matter what data arrives.
            if (type == 3 || type == 4) {
                //角球 和 比分时候 不显示角球数
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Keeps the first index holding the largest value, because only a strictly larger value
         * replaces it; a sorted copy is also built. The input needs at least three entries, since
         * the sorted copy is read at positions 1 and 2.
         */
        public int getMaxIndex(int[] items) {
            int max = items[0], index = 0;
            List<Integer> sortlist = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                if (max < items[i]) {
                    max = items[i];
                    index = i;
                }
                sortlist.add(items[i]);
            }
            Collections.sort(sortlist);
            // The two largest sorted entries are compared here. For {40, 40, 20} the index stays
            // 0, the sorted copy is [20, 40, 40], and autoboxing reuses one Integer for 40, so -1
            // is returned.
            if (sortlist.get(1) == sortlist.get(2))
                return -1;
            return index;
        }
    }


}
