/*
 * Shows one master's detail screen for one of three bet kinds, picked by the int extra "id1": a
 * header and a recent-performance list filled at once from the passed-in data, and an odds-history
 * panel fetched from the network only when the second radio tab is first chosen. initTitleBarView
 * reads the extras and binds views, and initData then fills colours, the header and the left list.
 * onCheckedChanged swaps panels and calls startGetMyData while isGetData is false. onSuccess
 * renames keys, parses the response and builds the right list and line graph, while onError clears
 * the flag so a later tab switch retries.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 大神详情页
 */
public class MasterDetailFragment extends IBaseTitleBarFragment
        implements RadioGroup.OnCheckedChangeListener, NetCallback {
    /**
     * Used as an index into three-element arrays (title, request method) and in switches, so it
     * must be 0, 1 or 2; any other value throws when the title is set.
     */
    int type = 0;//0、胜平负 1、亚盘 2、大小球
    String fid;
    MasterFragment.MasterViewHolder masterViewHolder;
    MasterDetailItem masterDetailItem;

    View viewLeft, viewRight;
    LineGraphicView lineGraphicViewLeft;
    LineGraphicView lineGraphicViewRight;
    LinearLayout linearLayout1;
    LinearLayout linearLayout2;

    int colorRed;
    int colorZhong;
    int colorGreen;
    int colorBlue;


    MasterItem.MasterData masterData;

    @Override
    protected void initTitleBarView() {

        // The extra must be present: unboxing a null Integer throws here.
        type = (Integer) getSerializableExtra("id1");
        fid = (String) getSerializableExtra("id2");
        masterData = (MasterItem.MasterData) getSerializableExtra("id3");

        //        头部数据
        View inc1View = findViewById(R.id.ll_001);
        // The header include is reused with its head row hidden.
        inc1View.findViewById(R.id.ll_head).setVisibility(View.GONE);

        // Each of the three number, symbol and info slots is bound here so that initData can pass
        // the holder to setDatas.
        masterViewHolder = new MasterFragment.MasterViewHolder();
        masterViewHolder.tvNum[0] = (TextView) inc1View.findViewById(R.id.textViewNum1);
        masterViewHolder.tvNum[1] = (TextView) inc1View.findViewById(R.id.textViewNum2);
        masterViewHolder.tvNum[2] = (TextView) inc1View.findViewById(R.id.textViewNum3);
        masterViewHolder.tvSimbol[0] = (TextView) inc1View.findViewById(R.id.textViewSimbol1);
        masterViewHolder.tvSimbol[1] = (TextView) inc1View.findViewById(R.id.textViewSimbol2);
        masterViewHolder.tvSimbol[2] = (TextView) inc1View.findViewById(R.id.textViewSimbol3);
        masterViewHolder.tvInfor[0] = (TextView) inc1View.findViewById(R.id.textViewInfo1);
        masterViewHolder.tvInfor[1] = (TextView) inc1View.findViewById(R.id.textViewInfo2);
        masterViewHolder.tvInfor[2] = (TextView) inc1View.findViewById(R.id.textViewInfo3);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        viewLeft = findViewById(R.id.llv_left);
        viewRight = findViewById(R.id.llv_rightframe);

        String[] typeArr = new String[]{"胜平负", "亚盘", "大小球"};
        getTitleBar().setTitleText(typeArr[type]);

        lineGraphicViewLeft = (LineGraphicView) findViewById(R.id.line_001);
        lineGraphicViewRight = (LineGraphicView) findViewById(R.id.line_002);

        linearLayout1 = (LinearLayout) findViewById(R.id.ll_content);
        linearLayout2 = (LinearLayout) findViewById(R.id.ll_content2);

        // Type 0 keeps the layout's own labels; for types 1 and 2 the same three titles are
        // written into both panels' column headers.
        if (type >= 1) {
            String[] titles;
            if (type == 1) {
                titles = new String[]{"主赢", "走盘", "客赢"};
            } else {
                titles = new String[]{"大球", "走盘", "小球"};
            }
            int[] tvIds = new int[]{R.id.tv_001, R.id.tv_002, R.id.tv_003};
            int[] textViewIds = new int[]{R.id.textView001, R.id.textView002, R.id.textView003};
            for (int i = 0; i < 3; i++) {
                TextView tv = (TextView) findViewById(tvIds[i]);
                tv.setText(titles[i]);
                tv = (TextView) findViewById(textViewIds[i]);
                tv.setText(titles[i]);
            }
        }
    }

    @Override
    protected void initData() {
        // The colours are loaded before any list is built, because addRightViewData reads them for
        // row backgrounds and graph lines.
        colorRed = getResources().getColor(R.color._DD4A4A);
        colorZhong = getResources().getColor(R.color._CD9987);
        colorGreen = getResources().getColor(R.color._18BC4E);
        colorBlue = getResources().getColor(R.color._3465A6);

        // This relies on the holder and graph view bound in initTitleBarView.
        masterViewHolder.setDatas(masterData, type, lineGraphicViewLeft);
        addLeftViewData(masterData.list);

    }

    @Override
    public void startGetMyData() {
        // Indexed by type in the same order as the title array; the response arrives in onSuccess
        // or onError.
        String[] methods = new String[]{"getwdl", "getasi", "getbs"};//用户方案
        HashMap<String, String> map = new HashMap();
        map.put("t", methods[type]);
        map.put("fid", fid);
        NetRequest.post("30002", map, this);
    }

    /**
     * 近期表现
     */
    private void addLeftViewData(List<MasterItem.ListData> list) {
        // On null or empty input, any rows already shown are left in place.
        if (list == null || list.size() == 0) {
            return;
        }
        // Clearing first stops repeated calls from stacking duplicate rows.
        linearLayout1.removeAllViews();
        int[] strId = new int[]{R.id.textView001, R.id.textView002, R.id.textView003, R.id.textView004};
        for (MasterItem.ListData info : list) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_master_001, linearLayout1, false);
            linearLayout1.addView(view);

            String[] strs = null;
            // Only the three percentage fields differ by type; drawper and changetime are shared.
            switch (type) {
                case 0:
                    strs = new String[]{info.winper, info.drawper, info.lostper, info.changetime};
                    break;
                case 1:
                    strs = new String[]{info.upper, info.drawper, info.downper, info.changetime};
                    break;
                case 2:
                    strs = new String[]{info.bigper, info.drawper, info.smallper, info.changetime};
                    break;
            }
            TextView[] textView = new TextView[4];
            for (int i = 0; i < 4; i++) {
                // For example, winper "45" shows as "45%", while the fourth slot's raw changetime
                // is replaced by its "MM-dd HH:mm" form.
                if (i < 3) {
                    strs[i] = strs[i] + "%";
                } else {
                    strs[3] = Tools.getDateFormatString(info.changetime, "MM-dd HH:mm");
                }
                textView[i] = (TextView) view.findViewById(strId[i]);
                textView[i].setText(strs[i]);
            }
        }
    }

    /**
     * 近期赔率详情
     */
    private void addRightViewData(List<MasterDetailItem.Historydetail> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // Stays -1 when every entry has a matching value, and then no graph line is highlighted.
        int curPosition = -1;
        linearLayout2.removeAllViews();
        int[] strId = new int[]{R.id.tv_name, R.id.textViewHome, R.id.tv_score, R.id.textViewAway, R.id.textViewRate, R.id.textViewResult};

        // The counter advances for skipped entries too, so it matches the per-entry index of the
        // list that getDoubles returns.
        int i = 0;
        for (MasterDetailItem.Historydetail info : list) {
            // If several entries lack matching, only the last of them is highlighted.
            if (TextUtils.isEmpty(info.matching)) {
                // 过滤掉匹配度没有数据的场比赛，该场的曲线高亮显示
                curPosition = i;
                i++;
                continue;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_master_002, linearLayout2, false);
            linearLayout2.addView(view);

            String strDate = Tools.getDateFormatString(info.matchdatetime, "yy-MM-dd");
            String strResult = null;
            // Green is kept when the result contains neither marker.
            int bgColor = colorGreen;
            switch (type) {
                case 0:
                    // Only this case checks for null, because the concatenation in the other cases
                    // never produces null.
                    strResult = info.matchresult;
                    if (strResult != null) {
                        if (strResult.contains("主")) {
                            bgColor = colorRed;
                        } else if (strResult.contains("客")) {
                            bgColor = colorBlue;
                        }
                    }
                    break;
                case 1:
                    strResult = info.handi + " " + info.newmatchresult;
                    // 主 is tested before 客, so the first marker found decides the colour.
                    if (strResult.contains("主")) {
                        bgColor = colorRed;
                    } else if (strResult.contains("客")) {
                        bgColor = colorBlue;
                    }
                    break;
                case 2:
                    strResult = info.handi + " " + info.matchresult;
                    if (strResult.contains("大")) {
                        bgColor = colorRed;
                    } else if (strResult.contains("小")) {
                        bgColor = colorBlue;
                    }
                    break;
            }
            // The six values map by position onto the six ids in strId.
            String[] strs = new String[]{
                    strDate + " " + info.leaguename, info.homesxname, info.score, info.awaysxname, info.matching + "%", strResult};
            TextView[] textView = new TextView[6];
            for (int j = 0; j < 6; j++) {
                textView[j] = (TextView) view.findViewById(strId[j]);
                textView[j].setText(strs[j]);
            }
            textView[5].setBackgroundColor(bgColor);

            // For asian handicap and over/under, the result cell is right-aligned with a right
            // padding.
            if (type != 0) {
                textView[5].setPadding(0, 0, Tools.getDimen750Px(mContext, 18), 0);
                textView[5].setGravity(Gravity.RIGHT);
            }

            i++;

        }
        // The ten labels follow the slot order in getDoubles: first odds, 50 down to 05, then
        // final.
        String[] xDatas = new String[]{"初", "5h", "4h", "3h", "2.5h", "2h", "1.5h", "1h", "0.5h", "终"};

        List<double[]> xyData = MasterDetailItem.getDoubles(list);
        if (xyData.size() == 0) {
            return;
        }

        List<LineGraphicView.MyData> myLines = new ArrayList();
        int i2 = 0;
        for (double[] xy : xyData) {
            LineGraphicView.MyData myData = new LineGraphicView.MyData();
            myLines.add(myData);
            myData.doubles = xy;
            // The highlighted entry's line is drawn thicker and in red; all others use colorZhong.
            myData.setLineWidthType(i2 == curPosition);
            myData.color = i2 == curPosition ? colorRed : colorZhong;
            i2++;
        }

        lineGraphicViewRight.setYNumStyle(LineGraphicView.YNumStyle.Decimal);
        lineGraphicViewRight.setDataAutoCalcMaxMin(myLines, xDatas, 2);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // rb_001 shows the left panel; any other id shows the right one.
        if (id == R.id.rb_001) {
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.GONE);

        } else {
            viewRight.setVisibility(View.VISIBLE);
            viewLeft.setVisibility(View.GONE);

            // The request is sent at most once until it fails, since onError clears the flag.
            if (!isGetData) {
                startGetMyData();
                isGetData = true;
            }

        }
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // Keys are renamed before parsing so that fields such as "40_sp" map onto Historydetail's
        // sp_40.
        String jsonString = MasterDetailItem.chaneJSONFormat(netEntity.getData());
        masterDetailItem = JSON.parseObject(jsonString, MasterDetailItem.class);

        addRightViewData(masterDetailItem.historydetail);
    }

    @Override
    public void onError(NetEntity failEntity) throws Exception {
        // Clearing the flag lets the next switch to the right tab request again.
        isGetData = false;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_master_detail;
    }
}
