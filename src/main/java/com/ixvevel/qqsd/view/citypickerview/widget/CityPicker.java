/*
 * A bottom dialog with up to three linked wheels, where the item chosen on one wheel decides the
 * options of the next. Options come either from an AbsPickerDataProvider or from a first-level
 * array plus maps keyed by index strings: "2" for the second level, "2_5" for the third. Each
 * wheel change rebuilds the wheels below it and resets them to their first entry, while three
 * PickerResultItem fields hold the current title and index for each level. Confirming passes the
 * non-empty levels, in order, to the listener and then dismisses. Builder collects the settings,
 * and its depth decides which wheels are hidden.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.citypickerview.widget.wheel.OnWheelChangedListener;
import com.ixvevel.qqsd.view.citypickerview.widget.wheel.WheelView;
import com.ixvevel.qqsd.view.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择器
 */
public class CityPicker extends IBaseBottomDialog implements OnWheelChangedListener {

    private static final String TAG = "CityPicker";
    protected WheelView mViewProvince;
    protected WheelView mViewCity;
    protected WheelView mViewDistrict;

    protected TitleBar titleBar;

    /**
     * Copied from the builder in the constructor; province, city and district are the first,
     * second and third wheels.
     */
    boolean isProvinceCyclic;
    boolean isDistrictCyclic;
    boolean isCityCyclic;

    protected String[] mDataFirst;
    protected Map<String, String[]> mDataSecond;
    protected Map<String, String[]> mDataThird;
    /**
     * The live selection for each level, updated in place by updateCities, updateAreas and
     * onChanged, and read by getSecondArray and getThirdArray.
     */
    protected PickerResultItem mCurrentFirstName = new PickerResultItem();
    protected PickerResultItem mCurrentSecondName = new PickerResultItem();
    protected PickerResultItem mCurrentThirdName = new PickerResultItem();

    private int textColor;
    private int textSize;
    private int visibleItems;
    private Activity context;
    int padding;

    private OnPickerItemClickListener listener;
    /**
     * The number of visible wheels; 1 hides the second and third wheels, 2 hides only the third.
     */
    int deep;
    private AbsPickerDataProvider dataProvider;

    public CityPicker(final Builder builder) {
        super(builder.mContext);
        this.textColor = builder.textColor;
        this.textSize = builder.textSizePx;
        this.visibleItems = builder.visibleItems;
        this.isProvinceCyclic = builder.isFirstCyclic;
        this.isDistrictCyclic = builder.isThirdCyclic;
        this.isCityCyclic = builder.isSecondCyclic;
        // The builder's context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) builder.mContext;
        this.padding = builder.padding;
        this.mDataFirst = builder.mDataFirst;
        this.mDataSecond = builder.mDataSecond;
        this.mDataThird = builder.mDataThird;
        this.deep = builder.deep;

        this.dataProvider = builder.dataProvider;
        // When a provider is set, its first level replaces any array given to the builder.
        if (dataProvider != null) {
            mDataFirst = dataProvider.getFirstData();
        }

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView) findViewById(R.id.id_district);


        // 添加change事件

        mViewProvince.addChangingListener(this);
        // 添加change事件

        mViewCity.addChangingListener(this);
        // 添加change事件

        mViewDistrict.addChangingListener(this);

        titleBar.setTitleText(builder.titleName);
        titleBar.setLeftText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Levels that were cleared are skipped, so the list can be shorter than deep.
                List<PickerResultItem> items = new ArrayList<>(deep);
                if (!mCurrentFirstName.isEmpty()) {
                    items.add(mCurrentFirstName);
                }
                if (!mCurrentSecondName.isEmpty()) {
                    items.add(mCurrentSecondName);
                }
                if (!mCurrentThirdName.isEmpty()) {
                    items.add(mCurrentThirdName);
                }
                // setOnPickerItemClickListener must have been called before the user confirms.
                listener.onSelected(items);
                dismiss();
            }
        });


        // Hidden wheels still get adapters, so the selection fields for their levels may still be
        // filled.
        switch (deep) {
            case 1:
                mViewCity.setVisibility(View.GONE);
                mViewDistrict.setVisibility(View.GONE);
                break;
            case 2:
                mViewDistrict.setVisibility(View.GONE);
                break;
        }

        // Every level is built from the first entry of each wheel before any initial value is
        // applied.
        setUpData();

        // getSecondArray and getThirdArray read the selection fields, so each later search sees
        // the new upper choice only if setCurrentItem reaches onChanged and rebuilds the level
        // below.
        if (builder.initStrFirst != null) {
            int search = Utils.search(mDataFirst, builder.initStrFirst);
            mViewProvince.setCurrentItem(search);
            if (builder.initStrSecond != null) {
                search = Utils.search(getSecondArray(), builder.initStrSecond);
                mViewCity.setCurrentItem(search);
                if (builder.initStrThird != null) {
                    search = Utils.search(getThirdArray(), builder.initStrThird);
                    mViewDistrict.setCurrentItem(search);
                }
            }
        }


    }

    public void setOnPickerItemClickListener(OnPickerItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void show() {
        super.show();
    }


    /**
     * 初始化各级WheelView的数据和样式
     */

    private void setUpData() {

        // The first level's adapter is styled below, after being attached; updateCities and
        // updateAreas style the adapters of the lower levels.
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(context, mDataFirst);

        mViewProvince.setViewAdapter(arrayWheelAdapter);
        // 设置可见条目数量
        mViewProvince.setVisibleItems(visibleItems);
        mViewCity.setVisibleItems(visibleItems);
        mViewDistrict.setVisibleItems(visibleItems);

        mViewProvince.setCyclic(isProvinceCyclic);
        mViewCity.setCyclic(isCityCyclic);
        mViewDistrict.setCyclic(isDistrictCyclic);

        arrayWheelAdapter.setPadding(padding);
        arrayWheelAdapter.setTextColor(textColor);
        arrayWheelAdapter.setTextSize(textSize);

        // updateCities itself ends by calling updateAreas.
        updateCities();
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {

        // This position must be a valid index into the array that getSecondArray now returns.
        int pCurrent = mViewCity.getCurrentItem();
        String[] stringArrayList = getSecondArray();

        // With no second level, the district wheel is emptied too.
        if (stringArrayList == null || stringArrayList.length == 0) {
            mCurrentSecondName.clear();
            mCurrentThirdName.clear();
            // A single blank entry keeps the third wheel non-empty when there is no second level.
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[]{""}));
            return;
        }

        // Recorded before getThirdArray, because the third level is looked up by both the first
        // and the second indexes.
        mCurrentSecondName.setTitle(stringArrayList[pCurrent]);
        mCurrentSecondName.setIndex(pCurrent);
        String[] areas = getThirdArray();


        // When there is no third level, one blank entry takes its place so the wheel still has an
        // item.
        if (areas == null || areas.length == 0) {
            areas = new String[]{""};
            mCurrentThirdName.clear();

        }


        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, areas);

        LogUitls.print(TAG, areas.length);
        adapter.setTextColor(textColor);
        adapter.setTextSize(textSize);
        mViewDistrict.setViewAdapter(adapter);
        // The third wheel restarts at its first entry, which becomes the current third-level
        // choice.
        mViewDistrict.setCurrentItem(0);
        adapter.setPadding(padding);

        mCurrentThirdName.setTitle(areas[0]);
        mCurrentThirdName.setIndex(0);
    }

    /**
     * Keys use only the item indexes, not the titles; for example, first index 2 and second index
     * 5 give "2_5".
     */
    private String getKey(PickerResultItem... items) {
        int[] ints = new int[items.length];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = items[i].getIndex();
        }
        return getKey(ints);
    }

    /**
     * 目前只对三层数据做处理
     */
    private String[] getSecondArray() {
        // A provider takes precedence; otherwise the map is looked up by the first index, for
        // example "3".
        return dataProvider != null ? dataProvider.getSecondData(mCurrentFirstName) : mDataSecond.get(getKey(mCurrentFirstName));
    }

    private String[] getThirdArray() {
        // With a provider that does not override getThirdData, this is null and the third level
        // shows one blank entry.
        return dataProvider != null ? dataProvider.getThirdData(mCurrentFirstName, mCurrentSecondName) : mDataThird.get(getKey(mCurrentFirstName, mCurrentSecondName));
    }

    /**
     * 根据省；更新市WheelView的信息
     */
    private void updateCities() {
        // With no first-level data, the selection is cleared and the lower wheels keep whatever
        // adapters they had.
        if (mDataFirst == null || mDataFirst.length == 0) {
            mCurrentFirstName.clear();
            return;
        }

        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentFirstName.setTitle(mDataFirst[pCurrent]);
        mCurrentFirstName.setIndex(pCurrent);
        String[] cities = getSecondArray();

        // A blank placeholder is shown here; updateAreas then gets the same empty result from
        // getSecondArray and clears both lower levels.
        if (cities == null || cities.length == 0) {
            cities = new String[]{""};
        }


        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(context, cities);
        adapter.setTextColor(textColor);
        adapter.setTextSize(textSize);
        mViewCity.setViewAdapter(adapter);
        // Resetting to 0 first means updateAreas reads index 0 from the second wheel.
        mViewCity.setCurrentItem(0);
        adapter.setPadding(padding);
        updateAreas();
    }


    /**
     * deep only grows: it becomes the highest level that any data setter, or the provider's depth,
     * declared.
     */
    public static class Builder {
        public static final int DEFAULT_TEXT_COLOR = 0xFF464646;
        public static final int DEFAULT_TEXT_SIZE = 30;
        private static final int DEF_VISIBLE_ITEMS = 3;
        Context mContext;
        String initStrFirst, initStrSecond, initStrThird;
        String titleName;
        private int textColor = DEFAULT_TEXT_COLOR;
        /**
         * The same base value of 30 gives the text size, through the text conversion, and the
         * default padding, through getDimenPx.
         */
        private int textSizePx = DensityUtils.getDimenPxForText(DEFAULT_TEXT_SIZE);
        private int visibleItems = DEF_VISIBLE_ITEMS;
        boolean isFirstCyclic = false;
        boolean isSecondCyclic = false;
        boolean isThirdCyclic = false;
        int padding = DensityUtils.getDimenPx(DEFAULT_TEXT_SIZE);

        /**
         * 默认为1，只有一级数据，一但调用设置二级或三级数据，自动改为相应级数
         */
        int deep = 1;

        /**
         * Empty defaults let lookups return null instead of failing when no data was set for a
         * level.
         */
        String[] mDataFirst = new String[]{};
        Map<String, String[]> mDataSecond = new HashMap<>();
        Map<String, String[]> mDataThird = new HashMap<>();

        private AbsPickerDataProvider dataProvider;


        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setDataProvider(AbsPickerDataProvider dataProvider) {
            this.dataProvider = dataProvider;
            // dataProvider must not be null; its depth is merged through deepLogic.
            deepLogic(dataProvider.getDeepCount());
            return this;
        }

        private void deepLogic(int mDeep) {
            // For example, setDataThird followed by setDataFirst keeps deep at 3.
            deep = Math.max(mDeep, deep);
        }

        public Builder setTitleName(String titleName) {
            this.titleName = titleName;
            return this;
        }

        public Builder setDataFirst(String[] mDataFirst) {
            this.mDataFirst = mDataFirst;
            deepLogic(1);

            return this;
        }

        public Builder setDataFirst(List<String> mDataFirst) {
            setDataFirst(Utils.listString2Array(mDataFirst));
            return this;
        }

        public Builder setDataSecond(Map<String, String[]> mDataSecond) {
            this.mDataSecond = mDataSecond;
            deepLogic(2);

            return this;
        }

        public Builder setDataThird(Map<String, String[]> mDataThird) {
            this.mDataThird = mDataThird;
            deepLogic(3);

            return this;
        }

        public Builder setInitStrFirst(String initStrFirst) {
            this.initStrFirst = initStrFirst;
            return this;
        }

        public Builder setInitStrSecond(String initStrSecond) {
            this.initStrSecond = initStrSecond;
            return this;
        }

        public Builder setInitStrThird(String initStrThird) {
            this.initStrThird = initStrThird;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder textSizePx(int textSizePx) {
            this.textSizePx = textSizePx;
            return this;
        }

        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        /**
         * 设置默认循环状态
         * false不循环
         */
        public Builder firstCyclic(boolean isFirstCyclic) {
            this.isFirstCyclic = isFirstCyclic;
            return this;
        }

        /**
         * 设置默认循环状态
         * false不循环
         */
        public Builder secondCyclic(boolean isSecondCyclic) {
            this.isSecondCyclic = isSecondCyclic;
            return this;
        }

        /**
         * 设置默认循环状态
         * false不循环
         */
        public Builder thirdCyclic(boolean isThirdCyclic) {
            this.isThirdCyclic = isThirdCyclic;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }

        public Builder itemPadding(int padding) {
            this.padding = padding;
            return this;
        }
    }

    /**
     * 滚动的每个省市区WheelView的滚动事件
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity: a first-level change rebuilds levels two and three, a
        // second-level change rebuilds level three, and a third-level change only records the
        // choice.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // The third array is fetched again to map newValue to its title; newValue must lie
            // inside it.
            String[] areas = getThirdArray();
            if (areas == null || areas.length == 0) {
                mCurrentThirdName.clear();
                return;
            }

            mCurrentThirdName.setTitle(areas[newValue]);
            mCurrentThirdName.setIndex(newValue);
        }
    }

    /**
     * For example, getKey(2) gives "2" and getKey(2, 5) gives "2_5"; zero, three or more indexes
     * throw.
     */
    public static String getKey(int... index) {


        if (index.length == 1) {
            return String.valueOf(index[0]);
        } else if (index.length == 2) {
            return String.format("%s_%s", index[0], index[1]);
        } else {
            throw new RuntimeException("目前仅支持两级");
        }


    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_citypicker;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }

    /**
     * Receives the selected levels in first-to-third order, with empty levels left out.
     */
    public interface OnPickerItemClickListener {
        void onSelected(List<PickerResultItem> item);
    }
}
