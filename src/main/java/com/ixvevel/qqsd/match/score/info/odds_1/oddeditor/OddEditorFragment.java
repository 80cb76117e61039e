/*
 * Shows a fullscreen landscape table of odds rows for one market kind, European, Asian handicap or
 * over/under, chosen by the "id1" intent extra. The rows come from the serializable list in "id2",
 * and every row is copied into the shown list. The left title button opens a dialog over the full
 * list, and its callback rebuilds the shown list from each item's isSelected flag, refreshes the
 * adapter and the company count, and marks the statistics stale. The count button shows a footer
 * whose max, min and average rows come from DataCalculator over the shown list. That result is
 * recomputed only while isNeedCalc is set.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.OddEditorItem;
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

public class OddEditorFragment extends IBaseTitleBarFragment {
    /**
     * Values compared with the "id1" extra; any kind other than European takes the seven-column
     * handicap layout, and DXQ only renames two header titles.
     */
    public static final int DATA_TYPE_EUROPE = 0;
    public static final int DATA_TYPE_ASIAN = 1;
    public static final int DATA_TYPE_DXQ = 2;
    TextView tvInfo;
    ListView listView;
    LinearLayout llEuropeCount;
    View llFooter;
    int dataType;
    OddEditorDialog dialog;
    SuperAdapter adapter;
    LinearLayout llContent;
    LinearLayoutAdapter fullListAdapter;
    List<OddEditorItem> listDatas;
    List<OddEditorItem> listDatasAll;
    /**
     * Weights for the twelve European row cells, in textViewIDs order; the header weights group
     * them, e.g. 252 = 84 × 3 spans the three odds cells and 240 = 80 × 3 the three Kelly cells.
     */
    int[] europeIntarr = new int[]{175, 84, 84, 84, 117, 117, 117, 128, 80, 80, 80, 192};
    /**
     * Weights for the eight handicap row cells; the header's 270 equals 135 + 135, so one Kelly
     * title spans both Kelly cells.
     */
    int[] asianIntarr = new int[]{222, 121, 110, 131, 246, 135, 135, 238};
    /**
     * Cell order for getTextViews, so index i of every CharSequence array bound below lands in the
     * view with the i-th id here.
     */
    int[] textViewIDs = new int[]{R.id.tv_001,
            R.id.tv_002,
            R.id.tv_003,
            R.id.tv_004,
            R.id.tv_005,
            R.id.tv_006,
            R.id.tv_007,
            R.id.tv_008,
            R.id.tv_009,
            R.id.tv_010,
            R.id.tv_011,
            R.id.tv_012,
    };

    @Override
    protected void initTitleBarView() {
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        dataType = mContext.getIntent().getIntExtra("id1", 0);
        // Unchecked cast; the extra must be present, since addAll on the next lines throws
        // NullPointerException when it is null.
        listDatasAll = (List<OddEditorItem>) mContext.getIntent().getSerializableExtra("id2");
        listDatas = new ArrayList<>();
        // A separate copy, so the dialog can shrink the shown list while listDatasAll keeps every
        // company for reselection.
        listDatas.addAll(listDatasAll);
        getTitleBar().setRightText("完成");
        TextView tvLeft = getTitleBar().getTvLeft();
        // Halves only the left padding and zeroes vertical padding before the filter icon is set.
        tvLeft.setPadding(tvLeft.getPaddingLeft() / 2, 0, tvLeft.getPaddingRight(), 0);
        TextViewUtils.setDrawable(tvLeft, R.drawable.filter_blue, 0);

        tvInfo = (TextView) findViewByID(R.id.tv_info);
        listView = (ListView) findViewByID(R.id.listView);
        llFooter = findViewByID(R.id.llv_footframe);
        llFooter.setVisibility(View.GONE);
        llEuropeCount = (LinearLayout) findViewByID(R.id.ll_content2);
        llContent = (LinearLayout) findViewByID(R.id.ll_content);
        llEuropeCount.setVisibility(dataType == DATA_TYPE_EUROPE ? View.VISIBLE : View.GONE);
        //头部title
        TextView[] tvs = Tools.getTextViewsByIds(findViewByID(R.id.head), new int[]{R.id.tv_001,
                R.id.tv_002,
                R.id.tv_003,
                R.id.tv_004,
                R.id.tv_005,
                R.id.tv_006,
                R.id.tv_007});
        String[] titles = null;
        if (dataType == DATA_TYPE_EUROPE) {
            titles = new String[]{"公司",
                    "欧赔",
                    "概率",
                    "返还率",
                    "凯利",
                    "时间",
            };
            // Seven header cells receive six titles here; the six weights below cover only those
            // six columns.
            Tools.hideViewsIfThanNums(tvs, 6);
            Tools.setTextViewsArrayDatas(tvs, titles);
            Tools.setViewWeight(tvs, new int[]{175, 252, 351, 128, 240, 192});
        } else {
            titles = new String[]{"公司",
                    "水位",
                    "盘口",
                    "水位",
                    "返还率",
                    "凯利",
                    "时间",
            };
            // For over/under the two water columns become big and small; the handicap column title
            // stays.
            if (dataType == DATA_TYPE_DXQ) {
                titles[1] = "大";
                titles[3] = "小";
            }
            Tools.setTextViewsArrayDatas(tvs, titles);
            Tools.setViewWeight(tvs, new int[]{222, 121, 110, 131, 246, 270, 238});
        }
        listView.setAdapter(adapter = new SuperAdapter<OddEditorItem>(mContext, listDatas, R.layout.item_odd_editor_asian_content) {
            // Colors of the first bound row as inflated, kept so rows with data can undo the gray
            // that a null row left on a recycled view.
            ColorStateList[] rowTextColors;

            @Override
            protected void onBind(BaseViewHolder holder, OddEditorItem data, int position) {
                TextView[] tvs = getTextViews(holder);
                if (rowTextColors == null) {
                    rowTextColors = new ColorStateList[tvs.length];
                    for (int i = 0; i < tvs.length; i++) {
                        rowTextColors[i] = tvs[i].getTextColors();
                    }
                }
                setCommonStyle(tvs);
                // A row without odds shows "-" in every cell, gray, but keeps its company name.
                if (data.isNull) {
                    Tools.setTextViewsArrayDatas(tvs, "-");
                    Tools.setTextViewsArrayColor(tvs, 0xffaaaaaa);
                    tvs[0].setText(data.companyName);
                } else {
                    for (int i = 0; i < tvs.length; i++) {
                        tvs[i].setTextColor(rowTextColors[i]);
                    }
                    // Each cell holds two lines, the first value over the second; only the second
                    // line of the odds cells is colored by the flag.
                    Tools.setTextViewsArrayDatas(tvs, dataType == DATA_TYPE_EUROPE ? new CharSequence[]{data.companyName,//公司
                            getCharsequence(data.getW(), data.getW2(), data.wColorFlag),
                            getCharsequence(data.getP(), data.getP2(), data.pColorFlag),
                            getCharsequence(data.getL(), data.getL2(), data.lColorFlag),
                            data.getRateW() + "%\n" + data.getRateW2() + "%",
                            data.getRateP() + "%\n" + data.getRateP2() + "%",
                            data.getRateL() + "%\n" + data.getRateL2() + "%",
                            data.getBackRate() + "%\n" + data.getBackRate2() + "%",
                            getKLCharsequence(data.getKlW(), data.getKlW2(), data.klW, data.klW2),
                            getKLCharsequence(data.getKlP(), data.getKlP2(), data.klP, data.klP2),
                            getKLCharsequence(data.getKlL(), data.getKlL2(), data.klL, data.klL2),
                            data.date + "\n" + data.date2,
                    } : new CharSequence[]{data.companyName,//公司
                            getCharsequence(data.getW(), data.getW2(), data.wColorFlag),
                            getCharsequencePan(data.pShow, data.pShow2, data.pColorFlag),
                            getCharsequence(data.getL(), data.getL2(), data.lColorFlag),
                            data.getBackRate() + "%\n" + data.getBackRate2() + "%",
                            getKLCharsequence(data.getKlW(), data.getKlW2(), data.klW, data.klW2),
                            getKLCharsequence(data.getKlL(), data.getKlL2(), data.klL, data.klL2),
                            data.date + "\n" + data.date2,
                    });
                }
                // Set after both branches so the company column stays dark even when the null
                // branch grayed the whole row.
                tvs[0].setTextColor(0xff464646);
            }
        });
        updateInfoUI();
    }

    /**
     * Weights are set on every bind because both adapters share one twelve-cell row layout; for
     * non-European kinds it is called with 8, matching the eight handicap values bound.
     */
    private void setCommonStyle(TextView[] tvs) {
        if (dataType == DATA_TYPE_EUROPE) {
            Tools.setViewWeight(tvs, europeIntarr);
        } else {
            Tools.hideViewsIfThanNums(tvs, 8);
            Tools.setViewWeight(tvs, asianIntarr);
        }
    }

    /**
     * Looks up the row's twelve cells from the holder on each call, in textViewIDs order.
     */
    public TextView[] getTextViews(BaseViewHolder holder) {
        TextView[] textViews = new TextView[textViewIDs.length];
        int idx = 0;
        for (int idview : textViewIDs) {
            textViews[idx++] = (TextView) holder.getView(idview);
        }
        return textViews;
    }

    /**
     * First line in default style, second line after a newline in the flag color, e.g. flag -1
     * gives a green second line.
     */
    private CharSequence getCharsequence(String data, String data2, int colorFlag) {
        return ITextStyle.getTexts(ITextStyle.createDefaultText(data),
                ITextStyle.createColorText("\n" + data2).setColor(getFlagColor(colorFlag)));
    }

    /**
     * Flags -1 and 1 append a small " 降" in green or " 升" in red after both lines, in the same
     * colors as getFlagColor; any other flag returns the two lines as an unstyled string.
     */
    private CharSequence getCharsequencePan(String data, String data2, int colorFlag) {
        switch (colorFlag) {
            case -1:
                return ITextStyle.getTexts(ITextStyle.createDefaultText(data + "\n" + data2),
                        ITextStyle.create(" 降").setPxSize(Tools.getDimen750Px(16)).setColor(0xFF18BC4E));

            case 1:
                return ITextStyle.getTexts(ITextStyle.createDefaultText(data + "\n" + data2),
                        ITextStyle.create(" 升").setPxSize(Tools.getDimen750Px(16)).setColor(0xFFDD4A4A));
            default:
                return data + "\n" + data2;

        }
    }

    /**
     * Each line is colored on its own from its float, e.g. 0.98 stays gray while 1.02 turns red.
     */
    private CharSequence getKLCharsequence(String data, String data2, float kl1, float kl2) {
        return ITextStyle.getTexts(ITextStyle.createColorText(data).setColor(getKLColor(kl1)),
                ITextStyle.createColorText("\n" + data2).setColor(getKLColor(kl2)));
    }

    private void updateInfoUI() {
        // With 12 shown companies the text becomes "已显示12家公司".
        tvInfo.setText("已显示#家公司".replace("#", "" + listDatas.size()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                mContext.finish();
                break;
            case R.id.tvLeft: {
                //更新for dlog
                for (OddEditorItem item : listDatasAll) {
                    if (listDatas.contains(item)) {
                        item.isSelected = true;
                    } else {
                        item.isSelected = false;
                    }
                }
                // Built once, so the same callback serves every later show.
                if (dialog == null) {
                    dialog = new OddEditorDialog(mContext, new IComCallBacks() {
                        @Override
                        public void call(Object obj) {//控制显隐
                            //修改数据
                            listDatas.clear();
                            for (OddEditorItem item : listDatasAll) {
                                if (item.isSelected) {
                                    listDatas.add(item);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            updateInfoUI();
                            // Statistics go stale; they are recomputed now only when the footer is
                            // showing, otherwise on the next count click.
                            isNeedCalc = true;
                            if (llFooter.getVisibility() == View.VISIBLE) {
                                countDatas();
                            }
                        }
                    });
                }
                // Passed again on each show, after the isSelected sync above.
                dialog.setListDatas(listDatasAll);
                dialog.show();
            }
            break;
            case R.id.tv_count:
                // Shows the footer before computing, so a stale result is refreshed into a visible
                // panel.
                llFooter.setVisibility(View.VISIBLE);
                countDatas();
                break;
            case R.id.tv_company:
                // Hiding keeps the last statistics and leaves isNeedCalc unchanged.
                llFooter.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts true so the first count click computes; countDatas clears it and a selection change
     * sets it again.
     */
    boolean isNeedCalc = true;

    private void countDatas() {
        // Footer rows are built lazily in llContent on the first count click.
        if (fullListAdapter == null) {
            fullListAdapter = new LinearLayoutAdapter<OddEditorItem>(llContent, R.layout.item_odd_editor_asian_content) {
                @Override
                public void onBind(BaseViewHolder holder, OddEditorItem data, int position) {
                    holder.getItemView().setBackgroundResource(R.color._00000000);
                    // Fixed height of 80 on the 750-unit scale used by Tools.getDimen750Px.
                    holder.getItemView().getLayoutParams().height = Tools.getDimen750Px(80);
                    TextView[] tvs = getTextViews(holder);
                    setCommonStyle(tvs);
                    if (data.isNull) {
                        Tools.setTextViewsArrayDatas(tvs, "-");
                        Tools.setTextViewsArrayColor(tvs, 0xff666666);
                        tvs[0].setText(data.companyName);
                    } else {
                        // Summary rows show plain text with no flag or Kelly colors, and the last
                        // cell gets null instead of a time.
                        Tools.setTextViewsArrayDatas(tvs, dataType == DATA_TYPE_EUROPE ? new CharSequence[]{data.companyName,//公司
                                data.getW() + "\n" + data.getW2(),
                                data.getP() + "\n" + data.getP2(),
                                data.getL() + "\n" + data.getL2(),
                                data.getRateW() + "%\n" + data.getRateW2() + "%",
                                data.getRateP() + "%\n" + data.getRateP2() + "%",
                                data.getRateL() + "%\n" + data.getRateL2() + "%",
                                data.getBackRate() + "%\n" + data.getBackRate2() + "%",
                                data.getKlW() + "\n" + data.getKlW2(),
                                data.getKlP() + "\n" + data.getKlP2(),
                                data.getKlL() + "\n" + data.getKlL2(),
                                null,
                        } : new CharSequence[]{data.companyName,//公司
                                data.getW() + "\n" + data.getW2(),
                                data.getP() + "\n" + data.getP2(),
                                data.getL() + "\n" + data.getL2(),
                                data.getBackRate() + "%\n" + data.getBackRate2() + "%",
                                data.getKlW() + "\n" + data.getKlW2(),
                                data.getKlL() + "\n" + data.getKlL2(),
                                null,
                        });
                    }
                    tvs[0].setTextColor(0xff464646);
                }

                @Override
                protected boolean isDivider() {
                    return true;
                }
            };
        }
        // Skips the calculation when the selection has not changed since the last one.
        if (isNeedCalc) {
            isNeedCalc = false;
            // Footer order is max, then min, then average.
            List<OddEditorItem> list = new ArrayList<>(3);
            DataCalculator calculator = new DataCalculator();
            calculator.doCalc(listDatas, dataType);
            list.add(calculator.getMaxItem());
            list.add(calculator.getMinItem());
            list.add(calculator.getAveItem());
            LogUitls.print("平均值", calculator.getAveItem());
            // Only European data fills the three spread cells of llEuropeCount, the only kind for
            // which it is visible.
            if (dataType == DATA_TYPE_EUROPE) {
                ((TextView) llEuropeCount.findViewById(R.id.tv_001)).setText(calculator.getOupeilisan());
                ((TextView) llEuropeCount.findViewById(R.id.tv_002)).setText(calculator.getKailifangcha());
                ((TextView) llEuropeCount.findViewById(R.id.tv_003)).setText(calculator.getKailiLisan());
            }
            fullListAdapter.setDatas(list);
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight,
                R.id.tv_company, R.id.tv_count,
        };
    }

    /**
     * Flag -1 gives green, 1 gives red, any other value gray.
     */
    private int getFlagColor(int color) {
        switch (color) {
            case -1:
                return 0xFF18BC4E;
            case 1:
                return 0xFFDD4A4A;
            default:
                return 0xFF666666;
        }
    }

    private int getKLColor(float kl) {
        // Inclusive threshold, so a Kelly value of exactly 1 is red.
        if (kl >= 1) {
            return 0xffdd4a4a;
        }
        return 0xff666666;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_odd_editor;
    }
}
