/*
 * Shows a full-screen, landscape table of per-company odds of one of three kinds (European, Asian
 * or 大小球) and lets the user filter companies and open a summary footer. The data type and company
 * list come from the hosting activity's intent. listDatasAll holds every company and listDatas
 * holds the shown subset that backs the ListView adapter. The left title button opens
 * OddEditorDialog, whose callback rebuilds listDatas from each item's isSelected flag. tv_count
 * reveals a footer where countDatas shows max, min and average rows from DataCalculator,
 * recomputing only after the selection has changed.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 赔率编辑
 */
public class OddEditorFragment extends IBaseTitleBarFragment {
    TextView tvInfo;
    ListView listView;
    SuperAdapter adapter;

    /**
     * Companies currently shown, kept in listDatasAll's order; the dialog callback clears and
     * refills this same list, then notifies the adapter.
     */
    List<OddEditorItem> listDatas;
    /**
     * Every company passed in through the intent; its items carry the isSelected flags that the
     * dialog edits.
     */
    List<OddEditorItem> listDatasAll;

    LinearLayoutAdapter fullListAdapter;
    /**
     * Values of the "id1" intent extra; any value other than DATA_TYPE_EUROPE gets the Asian-style
     * 7-column header and 8-column rows.
     */
    public static final int DATA_TYPE_EUROPE = 0;
    public static final int DATA_TYPE_ASIAN = 1;
    public static final int DATA_TYPE_DXQ = 2;

    int dataType;
    /**
     * Created on the first left-button click and reused after that, so its callback is registered
     * only once.
     */
    OddEditorDialog dialog;

    // 欧赔
    int[] europeIntarr = new int[]{175, 84, 84, 84, 117, 117, 117, 128, 80, 80, 80, 192};
    // 亚盘
    int[] asianIntarr = new int[]{222, 121, 110, 131, 246, 135, 135, 238};
    /**
     * Row cells in column order: European rows fill all 12, matching europeIntarr's 12 weights,
     * while the other types fill 8, matching asianIntarr.
     */
    int[] textViewIDs = new int[]{R.id.tv_001, R.id.tv_002, R.id.tv_003, R.id.tv_004, R.id.tv_005, R.id.tv_006, R.id.tv_007, R.id.tv_008, R.id.tv_009, R.id.tv_010, R.id.tv_011, R.id.tv_012};
    /**
     * Summary footer, hidden at start and toggled by tv_company and tv_count.
     */
    View llFooter;
    /**
     * Holds the three European-only summary fields filled in countDatas.
     */
    LinearLayout llEuropeCount;

    /**
     * Container into which fullListAdapter inflates the max, min and average rows.
     */
    LinearLayout llContent;


    @Override
    protected void initTitleBarView() {
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // dataType defaults to European; "id2" must carry a non-null list, because
        // ArrayList.addAll(null) throws a NullPointerException.
        dataType = mContext.getIntent().getIntExtra("id1", DATA_TYPE_EUROPE);
        listDatasAll = (List<OddEditorItem>) mContext.getIntent().getSerializableExtra("id2");
        // Works on a copy, so filtering listDatas never removes companies from listDatasAll.
        listDatas = new ArrayList<>();
        listDatas.addAll(listDatasAll);


        TextView tv = getTitleBar().getTvLeft();
        // Halves only the left padding of the left title text, which gets a filter icon.
        tv.setPadding(tv.getPaddingLeft() / 2, 0, tv.getPaddingRight(), 0);
        TextViewUtils.setDrawable(tv, R.drawable.filter_blue, 0);
        tvInfo = (TextView) findViewByID(R.id.tv_info);
        listView = (ListView) findViewByID(R.id.listView);
        llFooter = findViewByID(R.id.llv_footframe);
        llFooter.setVisibility(View.GONE);
        llEuropeCount = (LinearLayout) findViewByID(R.id.ll_content2);
        llContent = (LinearLayout) findViewByID(R.id.ll_content);

        llEuropeCount.setVisibility(dataType == DATA_TYPE_EUROPE ? View.VISIBLE : View.GONE);


        // The header has seven cells, one more than the six European labels.
        TextView[] tvs = Tools.getTextViewsByIds(findViewByID(R.id.head), new int[]{R.id.tv_001, R.id.tv_002, R.id.tv_003, R.id.tv_004, R.id.tv_005, R.id.tv_006, R.id.tv_007});
        String[] tvStrs;
        if (dataType == DATA_TYPE_EUROPE) {
            // 设置欧赔abcd
            tvStrs = new String[]{"公司", "欧赔", "概率", "返还率", "凯利", "时间"};
            Tools.hideViewsIfThanNums(tvs, 6);
            Tools.setTextViewsArrayDatas(tvs, tvStrs);
            // Header weights are sums of the row weights so the header lines up with the rows,
            // e.g. "欧赔" spans three 84 columns: 84*3 = 252.
            Tools.setViewWeight(tvs, new int[]{175, 84 * 3, 117 * 3, 128, 80 * 3, 192});

        } else {
            // 设置亚盘、大小球 abcd
            tvStrs = new String[]{"公司", "水位", "盘口", "水位", "返还率", "凯利", "时间"};

            // For 大小球 the two water-level columns are relabelled 大 and 小; the middle column stays
            // 盘口.
            if (dataType == DATA_TYPE_DXQ) {
                tvStrs[1] = "大";
                tvStrs[3] = "小";
            }
            Tools.setTextViewsArrayDatas(tvs, tvStrs);
            // The single "凯利" header cell spans both Kelly columns: 135*2 = 270.
            Tools.setViewWeight(tvs, new int[]{222, 121, 110, 131, 246, 135 * 2, 238});
        }

        adapter = new SuperAdapter<OddEditorItem>(mContext, listDatas, R.layout.item_odd_editor_asian_content) {
            // Captured from the first bound row before any styling. ListView reuses row views, so
            // a recycled row that was greyed for a null item must get these colours back.
            ColorStateList[] rowTextColors;

            @Override
            protected void onBind(BaseViewHolder holder, OddEditorItem item, int position) {

                TextView[] tvs = getTextViews(holder);
                if (rowTextColors == null) {
                    rowTextColors = new ColorStateList[tvs.length];
                    for (int i = 0; i < tvs.length; i++) {
                        rowTextColors[i] = tvs[i].getTextColors();
                    }
                }
                setCommonStyle(tvs);
                // Null items show "-" in every cell in grey, keeping only the company name.
                if (item.isNull) {
                    Tools.setTextViewsArrayDatas(tvs, "-");
                    Tools.setTextViewsArrayColor(tvs, 0xFFAAAAAA);
                    tvs[0].setText(item.companyName);
                } else {
                    for (int i = 0; i < tvs.length; i++) {
                        tvs[i].setTextColor(rowTextColors[i]);
                    }
                    // Each cell puts the first value and the second value on two lines, e.g.
                    // "2.10\n2.05".
                    Tools.setTextViewsArrayDatas(tvs,
                            dataType == DATA_TYPE_EUROPE ?
                                    new CharSequence[]{item.companyName,
                                            getCharsequence(item.getW(), item.getW2(), item.wColorFlag),
                                            getCharsequence(item.getP(), item.getP2(), item.pColorFlag),
                                            getCharsequence(item.getL(), item.getL2(), item.lColorFlag),

                                            item.getRateW() + "%" + "\n" + item.getRateW2() + "%",
                                            item.getRateP() + "%" + "\n" + item.getRateP2() + "%",
                                            item.getRateL() + "%" + "\n" + item.getRateL2() + "%",
                                            item.getBackRate() + "%" + "\n" + item.getBackRate2() + "%",

                                            getKLCharsequence(item.getKlW(), item.getKlW2(), item.klW, item.klW2),
                                            getKLCharsequence(item.getKlP(), item.getKlP2(), item.klP, item.klP2),
                                            getKLCharsequence(item.getKlL(), item.getKlL2(), item.klL, item.klL2),
                                            item.date + "\n" + item.date2
                                    } :
                                    new CharSequence[]{item.companyName,
                                            getCharsequence(item.getW(), item.getW2(), item.wColorFlag),
                                            getCharsequencePan(item.pShow, item.pShow2, item.pColorFlag),
                                            getCharsequence(item.getL(), item.getL2(), item.lColorFlag),

                                            item.getBackRate() + "%" + "\n" + item.getBackRate2() + "%",

                                            getKLCharsequence(item.getKlW(), item.getKlW2(), item.klW, item.klW2),
                                            getKLCharsequence(item.getKlL(), item.getKlL2(), item.klL, item.klL2),
                                            item.date + "\n" + item.date2
                                    });
                }
                // Set last so the company cell stays the same dark grey in both branches.
                tvs[0].setTextColor(0xFF464646);


            }
        };
        listView.setAdapter(adapter);
        updateInfoUI();

    }


    /**
     * Applies the per-column weights; for the non-European types it first passes 8 to
     * Tools.hideViewsIfThanNums.
     */
    private void setCommonStyle(TextView[] textViews) {
        if (dataType == DATA_TYPE_EUROPE) {
            Tools.setViewWeight(textViews, europeIntarr);
        } else {
            Tools.hideViewsIfThanNums(textViews, 8);
            Tools.setViewWeight(textViews, asianIntarr);
        }
    }

    /**
     * Looks up the 12 cells in textViewIDs order; index 0 is always the company cell.
     */
    public TextView[] getTextViews(BaseViewHolder holder) {

        TextView[] tvs = new TextView[textViewIDs.length];
        int i = 0;
        for (int id : textViewIDs) {
            tvs[i++] = (TextView) holder.getView(id);
        }
        return tvs;
    }

    /**
     * Two-line text: w in the default style and w2 on the next line, coloured by the flag (-1
     * green, 1 red, anything else grey).
     */
    private CharSequence getCharsequence(String w, String w2, int wColorFlag) {
        return ITextStyle.getTexts(ITextStyle.createDefaultText(w),
                ITextStyle.createColorText("\n" + w2).setColor(getFlagColor(wColorFlag)));
    }

    /**
     * Adds a small " 降" (green, flag -1) or " 升" (red, flag 1) after the second line, e.g. "0.5",
     * "0.75", 1 gives "0.5\n0.75 升". Other flags return plain text.
     */
    private CharSequence getCharsequencePan(String w, String w2, int wColorFlag) {
        CharSequence charSequence;
        switch (wColorFlag) {
            case -1:

                charSequence = ITextStyle.getTexts(ITextStyle.createDefaultText(w + "\n" + w2),
                        ITextStyle.create(" 降").setPxSize(Tools.getDimen750Px(16)).setColor(0xFF18BC4E));
                break;

            case 1:
                charSequence = ITextStyle.getTexts(ITextStyle.createDefaultText(w + "\n" + w2),
                        ITextStyle.create(" 升").setPxSize(Tools.getDimen750Px(16)).setColor(0xFFDD4A4A));
                break;
            default:
                charSequence = w + "\n" + w2;
        }
        return charSequence;
    }

    /**
     * Colours each line by its own raw Kelly value, so 1.02 over 0.97 gives a red first line and a
     * grey second line.
     */
    private CharSequence getKLCharsequence(String w, String w2, float f1, float f2) {
        return ITextStyle.getTexts(ITextStyle.createColorText(w).setColor(getKLColor(f1)),
                ITextStyle.createColorText("\n" + w2).setColor(getKLColor(f2)));
    }

    private void updateInfoUI() {
        // Fills in the shown count, e.g. 5 companies gives "已显示5家公司".
        tvInfo.setText("已显示#家公司".replace("#", listDatas.size() + ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // 初始化
                for (OddEditorItem oddEditorItem : listDatasAll) {
                    // contains uses Object identity, since OddEditorItem defines no equals, so the
                    // flags match only when both lists hold the same instances.
                    if (listDatas.contains(oddEditorItem)) {
                        oddEditorItem.isSelected = true;
                    } else {
                        oddEditorItem.isSelected = false;
                    }
                }

                if (dialog == null) {
                    dialog = new OddEditorDialog(mContext, new IComCallBacks() {
                        @Override
                        public void call(Object data) {
                            // Rebuilds the shown list in listDatasAll's order from the flags the
                            // dialog changed.
                            listDatas.clear();
                            for (OddEditorItem oditem : listDatasAll) {
                                if (oditem.isSelected) {
                                    listDatas.add(oditem);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            updateInfoUI();
                            // Marks the summary as stale and recomputes it at once only when the
                            // footer is visible; otherwise it waits for tv_count.
                            isNeedCalc = true;
                            if(llFooter.getVisibility() == View.VISIBLE) {
                                countDatas();
                            }
                        }
                    });
                }
                // The full list is passed on every open so the dialog shows the flags just synced
                // above.
                dialog.setListDatas(listDatasAll);
                dialog.show();
                break;
            case R.id.tvRight:
                mContext.finish();
                break;
            case R.id.tv_company:
                llFooter.setVisibility(View.GONE);
                break;
            case R.id.tv_count:
                llFooter.setVisibility(View.VISIBLE);
                countDatas();
                break;
        }

    }

    /**
     * 数据分析
     */
    boolean isNeedCalc=true;
    /**
     * Builds the summary adapter once, then recalculates and rebinds only when isNeedCalc is set.
     * Repeated show and hide clicks therefore reuse the last result.
     */
    private void countDatas() {
        if(fullListAdapter==null){
            fullListAdapter=new LinearLayoutAdapter<OddEditorItem>(llContent,R.layout.item_odd_editor_asian_content) {
                @Override
                public void onBind(BaseViewHolder holder, OddEditorItem item, int position) {

                    // Summary rows are transparent and fixed at 80 units tall (through
                    // Tools.getDimen750Px).
                    holder.getItemView().setBackgroundResource(R.color._00000000);
                    holder.getItemView().getLayoutParams().height=Tools.getDimen750Px(80);
                    TextView[] tvs = getTextViews(holder);
                    setCommonStyle(tvs);
                    if (item.isNull) {
                        Tools.setTextViewsArrayDatas(tvs, "-");
                        Tools.setTextViewsArrayColor(tvs, 0xFF666666);
                        tvs[0].setText(item.companyName);
                    } else {
                        // Summary cells are plain, uncoloured text, and the last cell, the time
                        // column, is given null.
                        Tools.setTextViewsArrayDatas(tvs,
                                dataType == DATA_TYPE_EUROPE ?
                                        new CharSequence[]{item.companyName,
                                                (item.getW()+"\n"+ item.getW2()),
                                                (item.getP()+"\n"+ item.getP2() ),
                                                (item.getL()+"\n"+ item.getL2() ),

                                                item.getRateW() + "%" + "\n" + item.getRateW2() + "%",
                                                item.getRateP() + "%" + "\n" + item.getRateP2() + "%",
                                                item.getRateL() + "%" + "\n" + item.getRateL2() + "%",
                                                item.getBackRate() + "%" + "\n" + item.getBackRate2() + "%",

                                                (item.getKlW() + "\n" + item.getKlW2()),
                                                ( item.getKlP() + "\n" + item.getKlP2()),
                                                ( item.getKlL() + "\n" + item.getKlL2()),
                                                null
                                        } :
                                        new CharSequence[]{item.companyName,
                                                ( item.getW() +"\n"+  item.getW2()),
                                                (item.getP()+"\n"+  item.getP2()),
                                                (item.getL()+"\n"+  item.getL2() ),

                                                item.getBackRate() + "%" + "\n" + item.getBackRate2() + "%",

                                                ( item.getKlW() + "\n" + item.getKlW2()),
                                                ( item.getKlL() + "\n" + item.getKlL2()),
                                                null
                                        });
                    }
                    tvs[0].setTextColor(0xFF464646);
                }
                @Override
                protected boolean isDivider() {
                    return true;
                }
            };
        }


        // Cleared before calculating, so a second tv_count click without a selection change skips
        // all of this.
        if(isNeedCalc){
            isNeedCalc=false;
            DataCalculator dc = new DataCalculator();
            dc.doCalc(listDatas,dataType);
            // Row order is fixed: max, then min, then average.
            List<OddEditorItem> itemList=new ArrayList<>(3);
            itemList.add(dc.getMaxItem());
            itemList.add(dc.getMinItem());
            itemList.add(dc.getAveItem());
            LogUitls.print("平均值",dc.getAveItem());
            // Only the European type has the extra line, filled from dc.getOupeilisan(),
            // dc.getKailifangcha() and dc.getKailiLisan().
            if(dataType==DATA_TYPE_EUROPE) {// 设置欧赔
                TextView tvOp=(TextView)llEuropeCount.findViewById(R.id.tv_001);
                tvOp.setText(dc.getOupeilisan());
                TextView tvDf=(TextView)llEuropeCount.findViewById(R.id.tv_002);
                tvDf.setText(dc.getKailifangcha());
                TextView tvLf=(TextView)llEuropeCount.findViewById(R.id.tv_003);
                tvLf.setText(dc.getKailiLisan());
            }
            fullListAdapter.setDatas(itemList);
        }

    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_odd_editor;
    }

    @Override
    public int[] setClickIDs() {
        // These ids are routed to onClick.
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.tv_company, R.id.tv_count};
    }


    /**
     * Maps a change flag to a colour: -1 green, 1 red, and any other value default grey.
     */
    private int getFlagColor(int colorFlag) {
        int color = 0xFF666666;
        switch (colorFlag) {
            case -1:
                color = 0xFF18BC4E;
                break;
            case 1:
                color = 0xFFDD4A4A;
                break;
        }
        return color;
    }

    /**
     * 返回凯利指数的颜色
     */
    private int getKLColor(float f) {
        // A Kelly value of 1 or more is shown red; anything below it is grey.
        return f >= 1 ? 0xFFDD4A4A : 0xFF666666;
    }


}
