/*
 * Draws a bar split into coloured segments, one per outcome item, with a tappable "平" label (icon
 * plus text) placed above the segment of the item named "平". setData drops null items, then
 * updateUI sorts a copy by select, checks whether every item is unselected and whether the rates
 * sum to zero, and styles the label. It then passes the sorted list to the inner ProgressBarView,
 * which draws the segments. The label's left margin is set in a posted Runnable, because it needs
 * the measured width. setPingcolor switches the label to the green palette for this and later
 * updates, and any tap on the label calls pinglistener with true.
 */
package com.ixvevel.qqsd.match.fball.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProbabilityProgressBar extends FrameLayout {

    /**
     * Replaced by a new list on every setData call and never holds null items.
     */
    private List<ProbabilityItem> dataList = new ArrayList<>();
    private ProgressBarView progressBarView;
    private LinearLayout textLayout;
    private LinearLayout pingContainer; // 平局容器
    private TextView pingTextView;      // 平局文字
    private ImageView pingIcon;        // 平局图标
    private IComCallBacks<Boolean> pinglistener;
    /**
     * Attached to the container, the icon and the text. A click listener makes the icon and text
     * clickable, so they take touches themselves; each needs its own listener for a tap anywhere
     * on the label to reach pinglistener.
     */
    private OnClickListener pingClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pinglistener != null)
                pinglistener.call(true);
        }
    };

    /**
     * Every constructor runs init, so all child views exist before setData or setPingcolor can
     * touch them.
     */
    public ProbabilityProgressBar(Context context) {
        super(context);
        this.mcontext = context;
        init();
    }

    public ProbabilityProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init();
    }

    public ProbabilityProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init();
    }

    /**
     * With a null listener, taps on the label do nothing.
     */
    public void setOnPingClickListener(IComCallBacks<Boolean> pinglistener) {
        this.pinglistener = pinglistener;
    }

    /**
     * Children are added in order: text row, label container, then the bar. The label sits 10px
     * from the top, and its horizontal place comes only from the leftMargin later set by
     * updatePingPosition. The bar sits 45px down and is n7px tall, below the label.
     */
    private void init() {
        // 初始化文字容器
        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams textContainerParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textContainerParams.topMargin = (int) getResources().getDimension(R.dimen.n10px);
        addView(textLayout, textContainerParams);
        pingContainer = new LinearLayout(getContext());
        pingContainer.setOrientation(LinearLayout.HORIZONTAL);
        pingContainer.setGravity(Gravity.CENTER);
        pingContainer.setClickable(true);
        pingContainer.setOnClickListener(pingClickListener);
        pingContainer.setMinimumHeight(Tools.getDimen750Px(60));
        pingContainer.setPadding(Tools.getDimen750Px(12), 0, Tools.getDimen750Px(12), 0);
        int w = (int) (getResources().getDimension(R.dimen.n28px));
        int mg = (int) (getResources().getDimension(R.dimen.n4px));
        pingIcon = new ImageView(getContext());
        pingIcon.setImageResource(R.drawable.ic_t_p_t);
        // A square w×w icon, with a right margin of mg between it and the text.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                w, w);
        iconParams.rightMargin = mg;
        pingContainer.addView(pingIcon, iconParams);
        pingTextView = new TextView(getContext());
        pingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.n20px));
        pingTextView.setTextColor(getResources().getColor(android.R.color.white));
        pingTextView.setGravity(Gravity.CENTER_VERTICAL);
        pingTextView.setIncludeFontPadding(false);
        pingTextView.setSingleLine(true);
        pingIcon.setOnClickListener(pingClickListener);
        pingTextView.setOnClickListener(pingClickListener);
        pingContainer.setOnClickListener(pingClickListener);
        int h = (int) (getResources().getDimension(R.dimen.n30px));
        LinearLayout.LayoutParams pingTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                h);
        pingContainer.addView(pingTextView, pingTextParams);
        // Wrap-content width lets the measure pass in updatePingPosition return the label's real
        // content width.
        LayoutParams pingcontainerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pingcontainerParams.topMargin = (int) getResources().getDimension(R.dimen.n10px);
        addView(pingContainer, pingcontainerParams);
        // 初始化进度条视图
        progressBarView = new ProgressBarView(getContext());
        int fh = (int) (getResources().getDimension(R.dimen.n7px));
        LayoutParams progressParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                fh);
        progressParams.topMargin = (int) getResources().getDimension(R.dimen.n45px); // 顶部间距
        addView(progressBarView, progressParams);
    }

    /**
     * A null list, or one with only null items, leaves dataList empty, and updateUI then hides the
     * label.
     */
    public void setData(List<ProbabilityItem> data) {
        this.dataList = new ArrayList<>();
        if (data != null) {
            for (ProbabilityItem item : data) {
                if (item != null) {
                    this.dataList.add(item);
                }
            }
        }
        updateUI();
    }

    /**
     * Once setPingcolor sets this, it stays true, and each later updateUI picks the green colour
     * and icon variants.
     */
    boolean isgreen = false;

    public void setPingcolor() {
        isgreen = true;
        pingTextView.setTextColor(getResources().getColor(R.color._4BA567));
        pingIcon.setImageResource(R.drawable.ic_tg_p_t);
    }

    private Context mcontext;

    private void updateUI() {
        if (dataList == null || dataList.isEmpty()) {
            // 如果没有数据，隐藏平局信息
            pingTextView.setVisibility(GONE);
            pingIcon.setVisibility(GONE);
            pingContainer.setVisibility(GONE);
            return;
        }

        // 创建排序后的数据副本
        final List<ProbabilityItem> sortedList = new ArrayList<>(dataList);

        // 按select值从大到小排序（select为3在最前面，select为0在最后面）
        Collections.sort(sortedList, new Comparator<ProbabilityItem>() {
            @Override
            public int compare(ProbabilityItem o1, ProbabilityItem o2) {
                // A select that is not a number, or is null, counts as 0. The order is descending,
                // so selects "0", "3", "1" become 3, 1, 0. Collections.sort is stable, so equal
                // selects keep their input order.
                int select1 = parseSelect(o1.select);
                int select2 = parseSelect(o2.select);
                // 从大到小排序：select为3的在最前面，select为0的在最后面
                return Integer.compare(select2, select1);
            }
        });

        // 判断是否有选项被选中
        boolean allUnselected = true;
        // Only when every item has isselected exactly "0" does allUnselected stay true; a null
        // isselected counts as selected.
        for (ProbabilityItem item : sortedList) {
            if (!"0".equals(item.isselected)) {
                allUnselected = false;
                break;
            }
        }
        // 计算总概率用于百分比计算
        int totalRate = 0;
        // Rates that are not numbers add 0; for example "45", "30", "25" give 100.
        for (ProbabilityItem item : sortedList) {
            totalRate += parseRate(item.rate);
        }
        boolean allRatesZero = (totalRate == 0);
        // The substitute 1 only keeps the division defined. The proportional branch that divides
        // by it runs only when allRatesZero is false, so the real total is used there.
        final int finalTotalRate = totalRate == 0 ? 1 : totalRate; // 避免除零，如果总值为0，设为1
        final boolean finalAllUnselected = allUnselected;
        final boolean finalAllRatesZero = allRatesZero;

        // 查找平局项
        ProbabilityItem pingItem = null;
        int pingIndex = -1;
        // The first item named "平" in sorted order is taken, and its index is the segment slot the
        // bar draws it in.
        for (int i = 0; i < sortedList.size(); i++) {
            if ("平".equals(sortedList.get(i).name)) {
                pingItem = sortedList.get(i);
                pingIndex = i;
                break;
            }
        }

        // 更新平局信息显示
        if (pingItem != null) {
            // An empty rate shows just "平". Otherwise the rate is shown, or 0 when nothing is
            // selected: rate "30" with a selection gives "30%平". A null rate parses to 0 and shows
            // "0%平".
            if ("".equals(pingItem.rate)) {
                pingTextView.setText("平");
            } else {
                final int pingRate = allUnselected ? 0 : parseRate(pingItem.rate);
                pingTextView.setText(pingRate + "%平");
            }
            // Full-strength colour and icon when nothing is selected or the draw item is selected
            // ("1"); otherwise the other colour and icon resources of the current palette are
            // used.
            if (allUnselected || "1".equals(pingItem.isselected)) {
                if (isgreen) {
                    pingTextView.setTextColor(getResources().getColor(R.color._4BA567));
                    pingIcon.setImageResource(R.drawable.ic_tg_p_t);
                } else {
                    pingTextView.setTextColor(getResources().getColor(R.color._FFFFFF));
                    pingIcon.setImageResource(R.drawable.ic_t_p_t);
                }
            } else {
                if (isgreen) {
                    pingTextView.setTextColor(getResources().getColor(R.color._994BA567));
                    pingIcon.setImageResource(R.drawable.ic_tg_p_f);
                } else {
                    pingTextView.setTextColor(getResources().getColor(R.color._99FFFFFF));
                    pingIcon.setImageResource(R.drawable.ic_t_p_f);
                }
            }
            pingTextView.setVisibility(VISIBLE);
            pingIcon.setVisibility(VISIBLE);
            pingContainer.setVisibility(VISIBLE);
        } else {
            pingTextView.setVisibility(GONE);
            pingIcon.setVisibility(GONE);
            pingContainer.setVisibility(GONE);
        }

        // 在布局完成后设置平局位置（使用临时变量）
        final ProbabilityItem finalPingItem = pingItem;
        final int finalPingIndex = pingIndex;
        // Posting defers the positioning until after the pending layout, when getWidth can be
        // nonzero. The values are copied into final locals because the Runnable runs later.
        post(new Runnable() {
            @Override
            public void run() {
                updatePingPosition(sortedList, finalAllUnselected, finalTotalRate, finalPingItem, finalPingIndex, finalAllRatesZero);
            }
        });

        // 更新进度条（传递排序后的数据）
        progressBarView.setData(sortedList, allUnselected, allRatesZero);
    }

    /**
     * 更新平局信息的位置
     */
    private void updatePingPosition(List<ProbabilityItem> sortedList, boolean allUnselected, int totalRate, ProbabilityItem pingItem, int pingIndex, boolean allRatesZero) {
        // Nothing is moved when there is no draw item or the view has no width yet.
        if (pingItem == null || pingIndex < 0) {
            return;
        }

        int containerWidth = getWidth();
        if (containerWidth <= 0) {
            return;
        }

        float itemPosition = 0;
        float itemWidth1 = 0;

        // 计算平局项的位置
        if (allUnselected || allRatesZero) {
            // 如果都没有选中或总概率为0，按均分后的区域定位
            itemWidth1 = containerWidth / (float) sortedList.size();
            itemPosition = pingIndex * itemWidth1;
        } else {
            // 正常情况，根据比例计算位置
            for (int i = 0; i < sortedList.size(); i++) {
                int rate = parseRate(sortedList.get(i).rate);
                float itemWidth = (float) rate / totalRate * containerWidth;

                if (i == pingIndex) {
                    itemWidth1 = itemWidth;
                    break;
                }
                itemPosition += itemWidth;
            }
        }

        // 测量平局容器的实际宽度
        pingContainer.measure(
                MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );
        // Measuring with AT_MOST caps the label at the bar width, so the clamp below can always
        // keep it inside.
        int pingContainerWidth = pingContainer.getMeasuredWidth();

        // 计算平局容器应该放置的位置（相对于整个 FrameLayout）
        float pingCenter = itemPosition;
        if (itemWidth1 > 0) {
            pingCenter += itemWidth1 / 2;
        }

        // 计算容器的左边距，使容器中心对齐到平局区域的中心
        int leftMargin = (int) (pingCenter - pingContainerWidth / 2f);
        leftMargin = Math.max(0, Math.min(leftMargin, containerWidth - pingContainerWidth));

        // 更新容器位置（相对于整个 FrameLayout）
        FrameLayout.LayoutParams params = (LayoutParams) pingContainer.getLayoutParams();
        params.leftMargin = leftMargin;
        // Setting the params again requests a new layout, so the new margin takes effect.
        pingContainer.setLayoutParams(params);
    }

    /**
     * Null or non-numeric input gives 0 instead of throwing; negative numbers pass through
     * unchanged.
     */
    private int parseRate(String rate) {
        try {
            return Integer.parseInt(rate);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int parseSelect(String select) {
        try {
            return Integer.parseInt(select);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 自定义进度条视图
     */
    private class ProgressBarView extends View {

        private Paint paint;
        /**
         * Set only through setData, which also redraws; until then onDraw draws nothing.
         */
        private List<ProbabilityItem> data;
        private boolean allUnselected;
        private boolean allRatesZero;


        public ProgressBarView(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
        }

        public void setData(List<ProbabilityItem> data, boolean allUnselected, boolean allRatesZero) {
            this.data = data;
            this.allUnselected = allUnselected;
            this.allRatesZero = allRatesZero;
            invalidate();
        }

        private boolean hasPingItem() {
            if (data == null || data.isEmpty()) {
                return false;
            }
            for (ProbabilityItem item : data) {
                if ("平".equals(item.name)) {
                    return true;
                }
            }
            return false;
        }


        /**
         * 根据ProbabilityItem的select值获取对应的颜色
         */
        private int getColorForItem(ProbabilityItem item) {
            String select = item.select;
            if ("3".equals(select)) {
                return getResources().getColor(R.color._DF4A4C); // 红色 - 胜利
            } else if ("1".equals(select)) {
                return getResources().getColor(R.color._59CA6A); // 绿色 - 平局
            } else if ("0".equals(select)) {
                return getResources().getColor(R.color._6566FA); // 蓝色 - 失败
            } else {
                return 0xFFE0E0E0; // 默认灰色
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (data == null || data.isEmpty()) {
                return;
            }

            int width = getWidth();
            int height = getHeight();

            // 如果都没有选中或所有概率都为0，进度条各部分均等分割整个区域
            if (allUnselected || allRatesZero) {
                // Each item gets an equal share of the width, and zero-rate items are still drawn.
                float itemWidth = (float) width / data.size();

                float currentX = 0;
                for (int i = 0; i < data.size(); i++) {
                    ProbabilityItem item = data.get(i);

                    // 设置颜色并绘制
                    paint.setColor(getColorForItem(item));
                    RectF rect = new RectF(currentX, 0, currentX + itemWidth, height);
                    canvas.drawRect(rect, paint);

                    currentX += itemWidth;
                }
            } else {
                // 计算总概率
                int totalRate = 0;
                for (ProbabilityItem item : data) {
                    totalRate += parseRate(item.rate);
                }

                // 避免除零
                if (totalRate == 0) {
                    totalRate = 1;
                }

                float currentX = 0;
                for (int i = 0; i < data.size(); i++) {
                    ProbabilityItem item = data.get(i);
                    int rate = parseRate(item.rate);

                    // 计算每个部分的宽度（按照比例）
                    float itemWidth = (float) rate / totalRate * width;

                    // Items whose rate is zero or below draw nothing and do not move currentX, so
                    // the next segment starts where the last one ended.
                    if (itemWidth > 0) {
                        // 设置颜色并绘制
                        paint.setColor(getColorForItem(item));
                        RectF rect = new RectF(currentX, 0, currentX + itemWidth, height);
                        canvas.drawRect(rect, paint);
                        currentX += itemWidth;
                    }
                }
            }
        }
    }

    /**
     * 概率数据项
     */
    public static class ProbabilityItem {
        /**
         * select is the outcome code that sets the sort order and colour. rate is an integer
         * string shown as a percent and divided by the sum of all rates. isselected "0" means
         * unselected. The name "平" marks the draw item.
         */
        public String select;
        public String rate;
        public String isselected;
        public String name;

        public ProbabilityItem() {
        }

        public ProbabilityItem(String select, String rate, String isselected, String name) {
            this.select = select;
            this.rate = rate;
            this.isselected = isselected;
            this.name = name;
        }
    }

}
