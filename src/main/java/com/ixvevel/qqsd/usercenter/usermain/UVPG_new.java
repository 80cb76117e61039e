/*
 * A FrameLayout header that requests a user's win-rate statistics from "point/pointstat/" and
 * shows them in one of two modes. By default requestData only hides the percent container through
 * setHeadData. Calling initUserViewPointDetailConfig switches to chart mode: it shows
 * football/basketball and 7/15-day tabs, binds the period tab, and later requests data. Each
 * chart-mode response is drawn as a red MPAndroidChart line over a UVPGGradientAreaView placed
 * behind it. updateGradientContentRect keeps both views on the chart's viewport rectangle, and
 * both scale values against a maximum of 100.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.usercenter.usermain.per.OnUVPGListener;
import com.ixvevel.qqsd.usercenter.usermain.prediction.PredictionObject;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UVPG_new extends FrameLayout {
    private static final String TAG = "UVPG_new";
    private static final int TIME_PARAMS_ANY_DAY = 0;

    /**
     * Codes of the same kind as typeParams, which requestData sends as "tt"; several names share a
     * value, such as 1 for SPF, GSF and SF.
     */
    public static final int TYPE_PARAMS_SPF = 1;
    public static final int TYPE_PARAMS_GSF = 1;
    public static final int TYPE_PARAMS_YAPAN = 2;
    public static final int TYPE_PARAMS_RANGQIU = 4;
    public static final int TYPE_PARAMS_SF = 1;
    public static final int TYPE_PARAMS_DAXIAO = 3;
    public static final int TYPE_PARAMS_DX = 4;
    public static final int TYPE_PARAMS_GRF = 2;
    public static final int TYPE_PARAMS_RF = 2;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FOOTBALL = 1;
    public static final int TYPE_BASKETBALL = 2;
    public static final int TYPE_GAME = 3;
    /**
     * Resolves to 0 through TIME_PARAMS_ANY_DAY and is the default for typeParams.
     */
    public static final int TYPE_PARAMS_ANY = TIME_PARAMS_ANY_DAY;
    private static final int TIME_PARAMS_7_DAY = 7;
    private static final int TIME_PARAMS_15_DAY = 15;
    private static final int TIME_PARAMS_30_DAY = 30;
    private static final int TIME_PARAMS_90_DAY = 90;
    /**
     * COLOR_RED draws the line, its circles and its highlight.
     */
    private static final int COLOR_RED = Color.parseColor("#FF3B30");
    private static final int COLOR_RED_FILL = Color.parseColor("#33FF3B30");
    private static final int COLOR_TEXT_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_TEXT_SELECTED = COLOR_RED;
    private static final int COLOR_AXIS_X = Color.parseColor("#333333");
    private static final int COLOR_AXIS_Y = Color.parseColor("#666666");
    private static final int COLOR_GRID = Color.parseColor("#E6E6E6");
    private static final int COLOR_AXIS_LINE = Color.parseColor("#D9D9D9");
    private static final int COLOR_EMPTY = Color.parseColor("#999999");

    Context mContext;
    RadioGroup radioGroup;
    TextView tvPercent;
    View viewPercentContainer;
    private FrameLayout chartContainer;
    LinearLayout rootContainer;
    private LinearLayout topTabContainer;
    private RadioGroup categoryGroup;
    private RadioButton footballTab;
    private RadioButton basketballTab;
    private RadioGroup periodGroup;
    private RadioButton day7Tab;
    private RadioButton day15Tab;
    private UVPGGradientAreaView gradientAreaView;
    private LineChart lineChart;
    /**
     * Stays false until ensureChartMode runs; it decides the branch taken by requestData,
     * handleEmptyData and setIszqType.
     */
    private boolean chartModeEnabled = false;
    // 接口返回 yyyy-MM-dd，先解析再格式化为 MM-dd 展示。
    private final SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Both formats are instance fields reused by every formatDate call rather than created per
     * label.
     */
    private final SimpleDateFormat chartDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    /**
     * Cleared and refilled on each non-empty setChartData, then handed to LineData as the x
     * values, so it always has one label per entry.
     */
    private final ArrayList<String> xAxisLabels = new ArrayList<>();
    OnUVPGListener onUVPGListener;
    /**
     * Sent as "day"; the tabs only ever set 7 or 15, and syncPeriodSelection and matchesCurrentDay
     * treat any value other than 15 as 7.
     */
    private int timeParams = 7;
    private String userId;
    private int typeParams = TYPE_PARAMS_ANY;
    //1 足球 2 篮球
    private int iszqtype = 1;


    /**
     * Only controls whether tvPercent is shown in chart mode; setMy can turn it on but nothing
     * here turns it off.
     */
    boolean ismy = false;

    /**
     * This is the only constructor that sets iszqtype, userId and ismy. The layout-inflation
     * constructors keep the defaults: football, a null userId and ismy false, so setUserId is
     * needed before requestData.
     */
    public UVPG_new(Context context, int iszqtype, String userId, boolean ismy) {
        super(context);
        this.iszqtype = iszqtype;
        this.userId = userId;
        this.ismy = ismy;
        this.initViews(context);
    }

    public UVPG_new(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public UVPG_new(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    public UVPG_new(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews(context);
    }

    /**
     * Inflates the layout into this view and caches child views. It must run before any other
     * method, because every later method reads these fields.
     */
    private void initViews(Context context) {
        this.mContext = context;
        ViewUtils.getInflateView(this, R.layout.head_prediction_new, true);
        this.radioGroup = (RadioGroup) this.findViewById(R.id.rg_menu);
        this.tvPercent = (TextView) this.findViewById(R.id.tv_percent_title);
        this.viewPercentContainer = this.findViewById(R.id.llv_content);
        this.rootContainer = (LinearLayout) this.findViewById(R.id.head_root);
        this.topTabContainer = (LinearLayout) this.findViewById(R.id.ll_top_tabs);
        this.categoryGroup = (RadioGroup) this.findViewById(R.id.rg_category);
        this.footballTab = (RadioButton) this.findViewById(R.id.rb_category_football);
        this.basketballTab = (RadioButton) this.findViewById(R.id.rb_category_basketball);
        this.periodGroup = (RadioGroup) this.findViewById(R.id.rg_period);
        this.day7Tab = (RadioButton) this.findViewById(R.id.rb_period_7);
        this.day15Tab = (RadioButton) this.findViewById(R.id.rb_period_15);
        this.chartContainer = (FrameLayout) this.findViewById(R.id.fl_chart_container);
        this.lineChart = (LineChart) this.findViewById(R.id.line_chart);
        // Runs after the lookups because it needs chartContainer. The category sync then checks
        // the tab for the iszqtype value that is current during construction.
        this.initGradientAreaView();
        this.syncCategorySelection();
    }

    /**
     * Adds the overlay at child index 0 so it draws beneath the LineChart. The null check on
     * gradientAreaView keeps repeated calls from adding a second overlay.
     */
    private void initGradientAreaView() {
        if (this.chartContainer != null && this.gradientAreaView == null) {
            this.gradientAreaView = new UVPGGradientAreaView(this.mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            this.chartContainer.addView(this.gradientAreaView, 0, params);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMy() {
        this.ismy = true;
    }

    public void setOnUVPGListener(OnUVPGListener onUVPGListener) {
        this.onUVPGListener = onUVPGListener;
    }

    public void setTimeParams(int timeParams) {
        this.timeParams = timeParams;
    }

    public void setTypeParams(int typeParams) {
        this.typeParams = typeParams;
    }

    /**
     * Only re-checks the category tab in chart mode; it does not fetch new data, so the caller
     * must call requestData.
     */
    public void setIszqType(int iszqtype) {
        this.iszqtype = iszqtype;
        if (this.chartModeEnabled) {
            this.syncCategorySelection();
        }
    }

    /**
     * Sends userId, iszqtype, timeParams and typeParams as touid, iszq, day and tt. The callback
     * reads those fields when the response arrives, not when the request was sent, so its log
     * shows the current selection.
     */
    public void requestData() {
        HashMap<String, String> map = new HashMap();
        map.put("touid", this.userId);
        map.put("iszq", String.valueOf(this.iszqtype));
        map.put("day", String.valueOf(this.timeParams));
        map.put("tt", String.valueOf(this.typeParams));
        NetBuilder.create(this.mContext).addAll(map).asNewApi().start("point/pointstat/", new NetCallbackImpl() {
            public void onSuccess(NetEntity entity) throws Exception {
                LogUitls.print(TAG,"SET_YDATA——pointstat");
                LogUitls.print(TAG, "requestData success, chartModeEnabled=" + chartModeEnabled
                        + ", userId=" + userId
                        + ", iszqtype=" + iszqtype
                        + ", timeParams=" + timeParams
                        + ", typeParams=" + typeParams);
                LogUitls.print(TAG, "entity.data=" + entity.data);
                // An empty response goes through the same mode switch as a parsed one, so chart
                // mode clears the chart instead of leaving the old line.
                if (entity.isDataEmpty()) {
                    handleEmptyData();
                    return;
                }

                PredictionObject.RewardBean d = JSON.parseObject(entity.data, PredictionObject.RewardBean.class);
                int pointCount = d == null || d.list == null ? 0 : d.list.size();
                if (d != null && d.list != null) {
                    for (int i = 0; i < d.list.size() && i < 5; i++) {
                        PredictionObject.ListBean item = d.list.get(i);
                    }
                }
                // In chart mode, whether setChartData gets a parsed bean or a null bean, it
                // decides what is drawn and whether tvPercent shows.
                if (chartModeEnabled) {
                    // A response for a period other than the selected one is stale and skipped.
                    if (d != null && !TextUtils.isEmpty(d.day) && !matchesCurrentDay(d)) {
                        return;
                    }
                    setChartData(d);
                    viewPercentContainer.setVisibility(View.GONE);
                } else {
                    setHeadData();
                }
            }
        });
    }

    public void setHeadData() {
        viewPercentContainer.setVisibility(View.GONE);
    }

    public void initUserMainConfig() {
        this.radioGroup.setVisibility(View.GONE);
    }

    /**
     * ensureChartMode must run before the tabs are bound and synced, because it shows the tab row
     * and configures the chart. The bound listener can already fire during syncSelections: if
     * check() changes the period selection, it sets timeParams and requests on its own, in
     * addition to the request posted 100 ms later.
     */
    public void initUserViewPointDetailConfig() {
        // 显示足球/篮球 + 7 天/15 天两组切换 Tab，并延迟请求数据。
        this.ensureChartMode();
        this.bindChartTabs();
        this.syncSelections();
        this.postDelayed(new Runnable() {
            public void run() {
                UVPG_new.this.requestData();
            }
        }, 100L);
    }

    private void handleEmptyData() {
        if (this.chartModeEnabled) {
            this.setChartData((PredictionObject.RewardBean)null);
        } else {
            this.setHeadData();
        }

    }

    /**
     * Idempotent: configureChart and the visibility switch run only on the first call.
     */
    private void ensureChartMode() {
        if (!this.chartModeEnabled) {
            this.chartModeEnabled = true;
            this.radioGroup.setVisibility(View.GONE);
            this.topTabContainer.setVisibility(View.VISIBLE);

            this.configureChart();
        }
    }

    /**
     * Only the period group gets a listener. Any id other than the 7- or 15-day tab returns before
     * anything changes. The listener is notified with iszqtype before the new request is sent.
     */
    private void bindChartTabs() {
        // 天数 Tab：切换后更新 timeParams 并重新请求数据。
        this.periodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == day7Tab.getId()) {
                    timeParams = TIME_PARAMS_7_DAY;
                } else {
                    if (checkedId != day15Tab.getId()) {
                        return;
                    }

                    timeParams = TIME_PARAMS_15_DAY;
                }
                if(onUVPGListener!=null)
                {
                    onUVPGListener.setDayTab(iszqtype);
                }
                UVPG_new.this.requestData();
            }
        });
    }

    private void syncSelections() {
        syncCategorySelection();
        syncPeriodSelection();
    }

    /**
     * The null guard covers layouts that lack the category group. An iszqtype of 2 checks
     * basketball; any other value, including 0 or 3, checks football.
     */
    private void syncCategorySelection() {
        if (this.categoryGroup == null) {
            return;
        }

        int checkId = this.iszqtype == TYPE_BASKETBALL ? this.basketballTab.getId() : this.footballTab.getId();
        this.categoryGroup.check(checkId);
    }

    /**
     * Only 15 selects the 15-day tab; every other value, such as 30, selects the 7-day tab.
     */
    private void syncPeriodSelection() {
        if (this.periodGroup == null) {
            return;
        }

        int checkId = this.timeParams == TIME_PARAMS_15_DAY ? this.day15Tab.getId() : this.day7Tab.getId();
        this.periodGroup.check(checkId);
    }

    /**
     * Makes the chart static: no touch, zoom or drag, no legend, no right axis and no y labels.
     * Fixed viewport offsets are set so the gradient overlay can copy the same plot rectangle.
     */
    private void configureChart() {
        this.lineChart.setDescription("");
        this.lineChart.setNoDataText("");
        this.lineChart.setNoDataTextDescription("");
        Legend legend = lineChart.getLegend();
        if (legend != null) {
            legend.setEnabled(false);
        }
        this.lineChart.setScaleEnabled(false);
        this.lineChart.setPinchZoom(false);
        this.lineChart.setDoubleTapToZoomEnabled(false);
        this.lineChart.setDragEnabled(false);
        this.lineChart.setHighlightPerDragEnabled(false);
        this.lineChart.setDrawGridBackground(false);
        this.lineChart.setDrawBorders(false);
        this.lineChart.setTouchEnabled(false);
        // Offsets of 32, 12, 16 and 28 dp on the left, top, right and bottom.
        // updateGradientContentRect reads these offsets back from the ViewPortHandler.
        this.lineChart.setViewPortOffsets(this.dpFloat(32),
                this.dpFloat(12),
                this.dpFloat(16),
                this.dpFloat(28));
        this.lineChart.animateX(300);
        XAxis xAxis = this.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(COLOR_GRID);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(COLOR_GRID);
        xAxis.setTextColor(COLOR_AXIS_Y);
        // The dimension is in pixels and is divided by scaledDensity before being passed on. For
        // example, 30 px at a scaledDensity of 3 gives a size of 10.
        xAxis.setTextSize(pxToSp(getResources().getDimension(R.dimen.n20px)));
        xAxis.setAvoidFirstLastClipping(false);

        YAxis yAxis = this.lineChart.getAxisLeft();
        // The y range is fixed at 0 to 100, matching the 100f maximum given to
        // gradientAreaView.setData, so the line and the filled area line up.
        yAxis.setStartAtZero(true);
        yAxis.setAxisMaxValue(100f);
        yAxis.setLabelCount(6);
        yAxis.setDrawLabels(false);
        yAxis.setTextColor(COLOR_AXIS_Y);
        yAxis.setTextSize(pxToSp(getResources().getDimension(R.dimen.n20px)));
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setGridColor(COLOR_GRID);
        LogUitls.print(TAG,"SET_YDATA");
        this.lineChart.getAxisRight().setEnabled(false);
        this.lineChart.getLegend().setEnabled(false);
    }

    private float pxToSp(float pxValue) {
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }
    /**
     * Draws one response into the chart and the overlay, or clears both when the bean or its list
     * is missing. It also decides whether tvPercent is shown.
     */
    private void setChartData(PredictionObject.RewardBean data) {
        // 无数据时清空折线和渐变面积，仅在 ismy 时显示文案。
        if (this.lineChart == null) {
            return;
        }

        // In the empty case both views stay visible but hold no data, and x labels are hidden so
        // no stale dates remain.
        List<PredictionObject.ListBean> list = data == null ? null : data.list;
        if (list == null || list.isEmpty()) {
            this.lineChart.clear();
            this.lineChart.setVisibility(VISIBLE);
            this.lineChart.getXAxis().setDrawLabels(false);
            if (this.gradientAreaView != null) {
                this.gradientAreaView.setVisibility(VISIBLE);
                this.gradientAreaView.clearData();
                this.updateGradientContentRect();
                this.gradientAreaView.invalidate();
            }
            if(this.ismy)
            {
                // In my mode, a null bean hides the text, while a bean with an empty list still
                // shows its str.
                this.tvPercent.setText(data == null ? "" : data.str);
                this.tvPercent.setVisibility(data == null ? View.GONE : View.VISIBLE);
            }
            else
            {
                this.tvPercent.setVisibility(GONE);
            }

            this.lineChart.invalidate();
            return;
        }

        this.lineChart.setVisibility(VISIBLE);
        this.lineChart.getXAxis().setDrawLabels(true);
        this.lineChart.getXAxis().setLabelsToSkip(0);
        if (this.gradientAreaView != null) {
            this.gradientAreaView.setVisibility(VISIBLE);
        }
        this.xAxisLabels.clear();
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> rawLabels = new ArrayList<>();
        ArrayList<Float> rawValues = new ArrayList<>();
        // Each point uses its list position as the x index, so x order follows server order.
        // winrate is parsed to a float and recomday is shortened to MM-dd.
        for (int i = 0; i < list.size(); i++) {
            PredictionObject.ListBean item = list.get(i);
            float value = this.parseWinRate(item.winrate);
            entries.add(new Entry(value, i));
            rawLabels.add(this.formatDate(item.recomday));
            rawValues.add(value);
        }
        // At most seven of the labels are non-empty; the rest become "" so the axis stays readable
        // while every point keeps a slot.
        List<String> labels = this.buildDisplayLabels(rawLabels, 7);
        this.xAxisLabels.addAll(labels);
        if (this.gradientAreaView != null) {
            this.gradientAreaView.setData(rawValues, 100f);
        }
        LineDataSet dataSet = new LineDataSet(entries, "winrate");
        dataSet.setDrawCubic(false);
        dataSet.setColor(COLOR_RED);
        dataSet.setLineWidth(1.2F);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(COLOR_RED);
        dataSet.setCircleSize(3.0F);
        dataSet.setDrawCircleHole(true);
        dataSet.setDrawValues(false);
        dataSet.setHighLightColor(COLOR_RED);
        dataSet.setDrawFilled(false);
        // The chart's data is replaced and notifyDataSetChanged recomputes its bounds. The overlay
        // rectangle is updated after that.
        LineData lineData = new LineData(this.xAxisLabels, dataSet);
        this.lineChart.setData(lineData);
        this.lineChart.notifyDataSetChanged();
        this.updateGradientContentRect();

        // The text is set in both modes, but it is shown only in my mode.
        this.tvPercent.setText(data.str);
        if(this.ismy)
        {
            this.tvPercent.setVisibility(View.VISIBLE);
        }
        else
        {
            this.tvPercent.setVisibility(View.GONE);
        }
        this.lineChart.invalidate();
        if (this.gradientAreaView != null) {
            this.gradientAreaView.invalidate();
        }
    }

    /**
     * Sets the overlay's drawing rectangle to the chart's plot area, with right and bottom given
     * as width and height minus their offsets. Until the chart has a width and height it
     * reschedules itself every 200 ms, so a chart that never gets laid out keeps retrying.
     */
    private void updateGradientContentRect() {
        // 渐变层和 LineChart 使用同一套 ViewPortHandler 坐标；尺寸未就绪时延迟重试。
        if (this.lineChart == null || this.gradientAreaView == null) {
            return;
        }

        if (this.lineChart.getWidth() <= 0 || this.lineChart.getHeight() <= 0) {
            this.lineChart.postDelayed(new Runnable() {
                public void run() {
                    UVPG_new.this.updateGradientContentRect();
                }
            }, 200L);
            return;
        }

        this.gradientAreaView.setContentRect(
                this.lineChart.getViewPortHandler().offsetLeft(),
                this.lineChart.getViewPortHandler().offsetTop(),
                this.lineChart.getWidth() - this.lineChart.getViewPortHandler().offsetRight(),
                this.lineChart.getHeight() - this.lineChart.getViewPortHandler().offsetBottom()
        );
    }

    /**
     * A timeParams of 15 expects "15"; any other value expects "7". A null bean or an empty day
     * returns false, but the caller checks for an empty day first.
     */
    private boolean matchesCurrentDay(PredictionObject.RewardBean data) {
        if (data == null || TextUtils.isEmpty(data.day)) {
            return false;
        }

        String expectedDay = this.timeParams == TIME_PARAMS_15_DAY ? "15" : "7";
        return expectedDay.equals(data.day);
    }

    /**
     * Empty or non-numeric text becomes 0. For example, "62.5" gives 62.5f, while "62.5%" throws
     * inside parseFloat and gives 0f.
     */
    private float parseWinRate(String winRate) {
        if (TextUtils.isEmpty(winRate)) {
            return 0f;
        }

        try {
            return Float.parseFloat(winRate);
        } catch (Exception ignore) {
            return 0f;
        }
    }

    /**
     * Returns a list the same size as rawLabels. The first and last labels are always kept, plus
     * maxVisible minus 2 evenly spaced inner ones. Example: 30 labels and maxVisible 7 give 5
     * inner slots at round(i*29/6) for i from 1 to 5, which is 5, 10, 15, 19 and 24, so indices 0,
     * 5, 10, 15, 19, 24 and 29 keep their text.
     */
    private List<String> buildDisplayLabels(List<String> rawLabels, int maxVisible) {
        List<String> labels = new ArrayList<>();
        if (rawLabels == null || rawLabels.isEmpty()) {
            return labels;
        }

        int total = rawLabels.size();
        if (total <= maxVisible) {
            labels.addAll(rawLabels);
            return labels;
        }

        boolean[] visible = new boolean[total];
        visible[0] = true;
        visible[total - 1] = true;

        // When maxVisible is below 2, this clamps the inner slots to 0, leaving only the first and
        // last labels.
        int innerSlots = Math.max(0, maxVisible - 2);
        for (int i = 1; i <= innerSlots; i++) {
            int index = Math.round((float) i * (total - 1) / (innerSlots + 1));
            visible[index] = true;
        }

        for (int i = 0; i < total; i++) {
            labels.add(visible[i] ? rawLabels.get(i) : "");
        }
        return labels;
    }

    /**
     * A parseable yyyy-MM-dd string is reformatted to MM-dd. An unparseable string of five or more
     * characters keeps its last five, and a shorter one is returned unchanged.
     */
    private String formatDate(String recomday) {
        // yyyy-MM-dd -> MM-dd；解析失败时取末尾 5 个字符。
        if (TextUtils.isEmpty(recomday)) {
            return "";
        }

        try {
            return this.chartDateFormat.format(this.sourceDateFormat.parse(recomday));
        } catch (ParseException ignore) {
            return recomday.length() >= 5 ? recomday.substring(recomday.length() - 5) : recomday;
        }
    }

    /**
     * dp truncates the converted size to an int; dpFloat returns the unrounded value used for the
     * viewport offsets.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.getResources().getDisplayMetrics());
    }

    private float dpFloat(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.getResources().getDisplayMetrics());
    }
}
