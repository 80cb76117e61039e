/*
 * Custom LinearLayout that shows a list of past match rows and a colored win, draw and lose
 * summary, for one of two pages and one of three data types. Page 0 comes from the caller through
 * setListDatas and setStatItem. Page 1 is fetched from match/zhanji/ on the first press of the
 * second button and kept in listDatas[1] and statItems[1]. Tapping the list cycles
 * currentDataType. updateUI then re-renders the page chosen by pageIndex through changeDatas,
 * which builds the row models and also recomputes the summary text.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FBallVSView extends LinearLayout implements View.OnClickListener {

    /**
     * Values sent as the type request parameter; the default asks with HOME_ZHUCHANG, and
     * asAwayKeChang switches to AWAY_KECHANG.
     */
    public static final int HOME_ZHUCHANG = 1;
    public static final int AWAY_KECHANG = 2;
    @MyBindView(R.id.tvTitle)
    TextView tvTitle;
    @MyBindView(R.id.tvResult)
    TextView tvResult;
    @MyBindView(R.id.fballListView)
    FBallListView fBallListView;
    /**
     * Per-page data: index 0 is the caller's page and index 1 the fetched page; pageIndex selects
     * which one updateUI renders.
     */
    List<FBallDataItem.DetailItem>[] listDatas = new List[2];
    /**
     * Per-page summaries as supplied; updateResult shows them until changeDatas replaces the text
     * with counts from a non-empty list.
     */
    FBallDataItem.StatItem[] statItems = new FBallDataItem.StatItem[2];
    public int pageIndex = 0;
    /**
     * The three label arrays are indexed by currentDataType (0, 1 or 2), and updateResult appends
     * the label after each count.
     */
    String[] winLabels = {"胜", "赢", "大"};
    String[] drawLabels = {"平", "走", "走"};
    String[] loseLabels = {"负", "输", "小"};
    @MyBindView(click = true, value = R.id.btnFirst)
    View btnFirst;
    @MyBindView(click = true, value = R.id.btnSecond)
    TextView btnSecond;
    /**
     * Bound to the same id as fBallListView a second time, with click handling, so taps on the
     * list reach onClick and cycle currentDataType.
     */
    @MyBindView(click = true, value = R.id.fballListView)
    FBallListView fballListView;
    @MyBindView(R.id.viewEmpty)
    View viewEmpty;
    /**
     * Row background colors: changeDatas picks index 0 for a win, 1 for a draw, 2 for a loss and 3
     * for a row with no data.
     */
    private int[] colors = new int[6];
    /**
     * Selects what each row shows: 0 the plain result, 1 the yhandi and ypl pair, 2 the bshandi
     * and bspl pair; onClick keeps it in 0..2.
     */
    int currentDataType;
    public int type = HOME_ZHUCHANG;
    @MyBindView(R.id.llMenu)
    View llMenu;
    IBaseActivity mContext;
    /**
     * Set before the request starts so repeated presses send no second request, and cleared on
     * error so the next press retries.
     */
    boolean isGetdata = false;

    public FBallVSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FBallVSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The hosting context must be an IBaseActivity, otherwise this cast throws at
        // construction; it is used for the loading dialog.
        mContext = (IBaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_fball_vs, this, true);
        // Injection runs after inflating so the annotated ids resolve to the child views just
        // added.
        MyBufferKnifeUtils.inject(this, this);
        viewEmpty.setVisibility(GONE);
        colors[0] = getResources().getColor(R.color._DD4A4A);
        colors[1] = getResources().getColor(R.color._18BC4E);
        colors[2] = getResources().getColor(R.color._3465A6);
        colors[3] = getResources().getColor(R.color._D7D7D7);
        colors[4] = getResources().getColor(R.color._965656);
        colors[5] = getResources().getColor(R.color._333333);
    }

    public void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        fBallListView.setVisibility(GONE);
    }

    public void showNormal() {
        viewEmpty.setVisibility(GONE);
        fBallListView.setVisibility(VISIBLE);
    }

    /**
     * Shows the stored summary first, then changeDatas overwrites it with counts for the current
     * type; if the page list is empty, changeDatas returns early and the stored summary stays.
     */
    public void updateUI() {
        updateResult(statItems[pageIndex]);
        fBallListView.setListDatas(changeDatas(listDatas[pageIndex]), currentDataType);
    }


    /**
     * Stores page 0's summary and shows it at once, whichever page is active.
     */
    public void setStatItem(FBallDataItem.StatItem firstStatItem) {
        statItems[0] = firstStatItem;
        updateResult(firstStatItem);
    }

    /**
     * A null item clears the text; otherwise the win, draw and lose strings are joined with the
     * labels for the current type in three colors.
     */
    private void updateResult(FBallDataItem.StatItem fitem) {
        if (fitem == null) {
            setResult(null);
            return;
        }
        setResult(ITextStyle.getTexts(
                ITextStyle.createColorText(fitem.win + winLabels[currentDataType] + " ").setColor(0xFFE92C42),
                ITextStyle.createColorText(fitem.draw + drawLabels[currentDataType] + " ").setColor(0xFF18BC4E),
                ITextStyle.createColorText(fitem.lost + loseLabels[currentDataType]).setColor(0xFF3465A6)
        ));
    }

    private void setSecondStatItem(FBallDataItem.StatItem secondStatItem) {
        statItems[1] = secondStatItem;
        updateResult(secondStatItem);
    }

    /**
     * Stores page 0's list and renders it at once; because changeDatas also rewrites the summary,
     * a setStatItem call made after this one is what leaves the supplied summary visible.
     */
    public void setListDatas(List<FBallDataItem.DetailItem> datas) {
        listDatas[0] = datas;
        fBallListView.setListDatas(changeDatas(datas), currentDataType);
    }

    private void setSecondListDatas(List<FBallDataItem.DetailItem> datas) {
        listDatas[1] = datas;
        fBallListView.setListDatas(changeDatas(datas), currentDataType);
    }

    /**
     * Builds one row model per detail item for the current type and, as a side effect, writes the
     * tally of those rows into the result text. Example for type 1 with three items whose ypl is
     * the win label, the draw label and anything else: counts 1, 1, 1 and color indexes 0, 1, 2. A
     * null or empty list returns an empty list and leaves the summary untouched.
     */
    private List<FBallListView.MyViewData> changeDatas(List<FBallDataItem.DetailItem> datas) {
        if (Utils.isListEmpty(datas)) {
            return new ArrayList<FBallListView.MyViewData>(0);
        }
        List<FBallListView.MyViewData> list = new ArrayList<FBallListView.MyViewData>(datas.size());
        int grade = 17;
        boolean isHaveData = false;
        int winCount = 0;
        int drawCount = 0;
        int loseCount = 0;
        String viewStr = null;
        for (FBallDataItem.DetailItem item : datas) {
            FBallListView.MyViewData data = new FBallListView.MyViewData(item);
            // items without data keep the neutral colour at index 3
            int colorPosition = 3;
            switch (currentDataType) {
                // Every item is tallied here, so a non-empty list always yields numeric counts;
                // any result other than the win or draw label counts as a loss.
                case 0:
                    viewStr = item.result;
                    if ("胜".equals(viewStr)) {
                        winCount++;
                        colorPosition = 0;
                    } else if ("平".equals(viewStr)) {
                        drawCount++;
                        colorPosition = 1;
                    } else {
                        loseCount++;
                        colorPosition = 2;
                    }
                    isHaveData = true;
                    grade = 17;
                    break;
                case 1:
                    // Items without a yhandi value show the no-data text, keep the neutral color
                    // and stay out of the tally.
                    if (!TextUtils.isEmpty(item.yhandi)) {
                        viewStr = item.yhandi + " " + item.ypl;
                        if ("赢".equals(item.ypl)) {
                            winCount++;
                            colorPosition = 0;
                        } else if ("走".equals(item.ypl)) {
                            drawCount++;
                            colorPosition = 1;
                        } else {
                            loseCount++;
                            colorPosition = 2;
                        }
                        isHaveData = true;
                        grade = 5;
                    } else {
                        viewStr = "暂无数据";
                        grade = 17;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(item.bshandi)) {
                        viewStr = item.bshandi + " " + item.bspl;
                        // Only the two named values and the draw value are tallied; any other bspl
                        // still gets the loss color but adds to no count.
                        if ("大".equals(item.bspl)) {
                            winCount++;
                            colorPosition = 0;
                        } else if ("小".equals(item.bspl)) {
                            loseCount++;
                            colorPosition = 2;
                        } else if ("走".equals(item.bspl)) {
                            drawCount++;
                            colorPosition = 1;
                        } else {
                            colorPosition = 2;
                        }
                        isHaveData = true;
                        grade = 5;
                    } else {
                        viewStr = "暂无数据";
                        grade = 17;
                    }
                    break;
                default:
                    viewStr = null;
                    colorPosition = 2;
                    break;
            }
            data.viewStr = viewStr;
            data.viewGraty = grade;
            data.colorBg = colors[colorPosition];
            list.add(data);
        }
        FBallDataItem.StatItem item = new FBallDataItem.StatItem();
        // If no item carried data for this type, each count shows a dash instead of zero.
        item.win = isHaveData ? winCount + "" : "-";
        item.draw = isHaveData ? drawCount + "" : "-";
        item.lost = isHaveData ? loseCount + "" : "-";
        updateResult(item);
        return list;
    }


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setResult(CharSequence result) {
        tvResult.setText(result);
    }

    public void setBottomMenuGone() {
        llMenu.setVisibility(GONE);
    }

    /**
     * Switches the request to away records and relabels the second button; it must run before the
     * second button is first pressed, because the fetched page is cached and never refetched.
     */
    public void asAwayKeChang() {
        type = AWAY_KECHANG;
        btnSecond.setText("客场");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnFirst:
                // toggleBtns flips whichever button is enabled, relying on exactly one of the two
                // being enabled at a time.
                toggleBtns();
                pageIndex = 0;
                updateUI();
                break;
            case R.id.btnSecond:
                toggleBtns();
                if (!isGetdata) {
                    isGetdata = true;
                    mContext.showDialogForLoading();
                    // Requests page 1 with the stored type and the fid of the current score item.
                    NetBuilder.create(getContext())
                            .asNewApi()
                            .add("type", type)
                            .add("fid", ScoreItemManager.getInstance().getItem(getContext()).fid)
                            .start("match/zhanji/", new NetCallbackImpl() {

                                @Override
                                public void onSuccess(NetEntity entity) throws Exception {
                                    super.onSuccess(entity);

                                    FBallZhuKeChangeItem item = JSON.parseObject(entity.getData(),
                                            FBallZhuKeChangeItem.class);

                                    mContext.hideDialogForLoading();
                                    pageIndex = 1;
                                    // Order matters: setting the list writes its own tally first,
                                    // then the summary from the same response overwrites it.
                                    setSecondListDatas(item.list);
                                    setSecondStatItem(item);
                                    isGetdata = true;

                                }

                                @Override
                                public void onError(NetEntity entity) throws Exception {
                                    super.onError(entity);
                                    mContext.hideDialogForLoading();
                                    isGetdata = false;
                                }
                            });

                } else {
                    pageIndex = 1;
                    updateUI();
                }
                break;
            case R.id.fballListView:
                // Cycles 0, 1, 2, 0 and re-renders the current page with the new labels and row
                // texts.
                currentDataType = ++currentDataType % 3;
                updateUI();
                break;
        }
    }

    private void toggleBtns() {
        if (btnFirst.isEnabled()) {
            btnFirst.setEnabled(false);
            btnSecond.setEnabled(true);
        } else {
            btnSecond.setEnabled(false);
            btnFirst.setEnabled(true);
        }
    }
}
