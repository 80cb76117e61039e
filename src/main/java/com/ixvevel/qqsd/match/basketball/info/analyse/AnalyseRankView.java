/*
 * Shows a titled standings table whose rows are inflated by FullListViewAdapter into an inner
 * LinearLayout. The first setDatas call inflates the frame and wires the two-button toggle. Every
 * setDatas call clears the old rows and rebuilds a header row plus one string array per rank, with
 * labels, weights and fields chosen by the item's type. The toggle calls setAllType, which reruns
 * setDatas on the stored item, so type 1 switches between the plain and _zk figures.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.ExchangeButtonView;

import java.util.ArrayList;
import java.util.List;

public class AnalyseRankView extends LinearLayout {
    /**
     * Chooses the plain or _zk figures for type 1; it keeps its value across setDatas calls.
     */
    private boolean isAllType = true;
    AnalyseItem mAnalyseItem;

    int colorGray;
    int colorRed;

    private TextView textViewTitle;
    private View tvNoData;
    private LinearLayout linearLayout;
    private ExchangeButtonView exchangeButtonView;

    public AnalyseRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once, guarded by isInit, and is called from setDatas rather than the constructor, so
     * child views and mIDs exist only after the first setDatas.
     */
    private void init() {

        if (isInit) return;
        isInit = true;

        setOrientation(VERTICAL);

        // The eight cell ids of a row layout, in column order; rows with fewer columns hide the
        // trailing ids.
        mIDs = new int[]{R.id.tv001, R.id.tv002, R.id.tv003, R.id.tv004, R.id.tv005, R.id.tv006, R.id
                .tv007, R.id.tv008};
        colorGray = getResources().getColor(R.color._AAAAAA);
        colorRed = getResources().getColor(R.color._965656);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_basket_000, this, false);
        addView(view);

        exchangeButtonView = (ExchangeButtonView) view.findViewById(R.id.ev_rank);
        exchangeButtonView.initDatas("全部", "主客", new ExchangeButtonView.ClickButtonsInterface() {
            @Override
            public void clickButtonLeft() {
                setAllType(true);

            }

            @Override
            public void clickButtonRight() {
                setAllType(false);

            }
        });
        textViewTitle = (TextView) view.findViewById(R.id.tv_title);
        tvNoData = view.findViewById(R.id.tv_nodata);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_content);

    }

    /**
     * Re-renders from the stored item, so setDatas must have run first or analyseItem is null.
     */
    public void setAllType(boolean isAll) {
        isAllType = isAll;
        setDatas(mAnalyseItem);

    }

    private int[] mIDs;
    private int[] viewWeights;

    /**
     * Looks up all eight cells of a row; cells from index maxLen upward are hidden, and the
     * returned array holds only the first maxLen cells, so a seven-column type 3 row hides tv008.
     */
    private TextView[] getFindPropertyTextViews(View viewRoot, int maxLen) {
        TextView[] texts = new TextView[maxLen];

        for (int i = 0; i < mIDs.length; i++) {
            TextView view = (TextView) viewRoot.findViewById(mIDs[i]);
            if (i >= maxLen) {
                view.setVisibility(GONE);
            } else {
                texts[i] = view;
            }
        }
        return texts;
    }

    private boolean isInit = false;

    public void setDatas(AnalyseItem analyseItem) {

        mAnalyseItem = analyseItem;
        init();
        textViewTitle.setText(analyseItem.title);
        linearLayout.removeAllViews();

        // ranks must be non-null; an empty list shows the no-data view and leaves the table
        // without rows.
        if (analyseItem.ranks.size() == 0) {
            tvNoData.setVisibility(VISIBLE);
            return;
        } else {
            tvNoData.setVisibility(GONE);

        }
        List<String[]> list = new ArrayList<>();
        // onBind reads viewWeights, so it is reset here and must be assigned before the adapter is
        // built; this keeps weights from a previous type from being reused.
        viewWeights = null;

        if (analyseItem.type == 1) {
            exchangeButtonView.setVisibility(VISIBLE);

        }

        switch (analyseItem.type) {
            case 1:
            case 2:
                // Types 1 and 2 share labels and weights; type 3 drops the rank column and gives
                // the team column 210, which is the rank width plus the team width.
                list.add(new String[]{"排名", "球队", "胜", "负", "得", "失", "净", "胜率"});
                viewWeights = new int[]{70, 140, 64, 64, 100, 100, 80, 92};
                break;
            case 3:
                list.add(new String[]{"球队", "胜", "负", "得", "失", "净", "胜率"});
                viewWeights = new int[]{210, 64, 64, 100, 100, 80, 92};
                break;
            default:
                list.add(null);
                break;
        }

        int size = analyseItem.ranks.size();
        for (int i = 0; i < size; i++) {
            AnalyseItem.Ranks ranks = analyseItem.ranks.get(i);
            String[] datas = null;
            switch (analyseItem.type) {
                case 1:
                    if (isAllType) {

                        datas = new String[]{ranks.standing, ranks.name, ranks.win, ranks.lost,
                                ranks.innum, ranks.lostnum, ranks.jsnum, ranks.winrate};

                    } else {

                        datas = new String[]{ranks.standing_zk, ranks.name, ranks.win_zk, ranks.lost_zk,
                                ranks.innum_zk, ranks.lostnum_zk, ranks.jsnum_zk, ranks.winrate_zk};
                    }
                    break;
                case 2:

                    datas = new String[]{ranks.standing, ranks.name, ranks.win, ranks.lost,
                            ranks.innum, ranks.lostnum, ranks.jsnum, ranks.winrate};
                    break;
                case 3:

                    datas = new String[]{ranks.name, ranks.win, ranks.lost,
                            ranks.innum, ranks.lostnum, ranks.jsnum, ranks.winrate};
                    break;
            }

            // The header is list index 0, so rank i is bound at adapter position i+1.
            list.add(datas);
        }

        new FullListViewAdapter<String[]>(linearLayout, list, R.layout.item_analyse_basket_001) {
            @Override
            public void onBind(BaseViewHolder holder, String[] item, int position) {
                //初始化TextView数组
                TextView[] views = getFindPropertyTextViews(holder.getItemView(), item.length);
                //设置权重
                Tools.setViewWeight(views, viewWeights);
                //绑定数据
                Tools.setTextViewsArrayDatas(views, item);

                //处理头部显示
                if (position == 0) {
                    // Header cells use the gray color and the smaller 21px dimension; for type 3
                    // the team header is also left-aligned and padded by 54 units.
                    for (int i = 0; i < views.length; i++) {
                        views[i].setTextColor(colorGray);
                        views[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.n21px));
                    }
                    if (mAnalyseItem.type == 3) {
                        views[0].setGravity(Gravity.LEFT);
                        views[0].setPadding(Tools.getDimen750Px(AnalyseRankView.this.getContext(),54), 0, 0, 0);
                    }
                } else {
                    // In type 3 data rows, the team name is left-aligned without the header's
                    // padding.
                    if (mAnalyseItem.type == 3) {
                        views[0].setGravity(Gravity.LEFT);
                    }
                }
            }
        };

    }
}
