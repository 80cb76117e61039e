/*
 * Supplies up to three levels of picker options. Subclasses give the first level, and the second
 * level for a chosen first item, and may give a third level. The default depth is three. Number
 * ranges are built as digit strings and cached for each inclusive range, so repeated requests
 * share one array.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

import java.util.HashMap;
import java.util.Locale;

public  abstract   class AbsPickerDataProvider {
    public abstract String[] getFirstData();

    public abstract String[] getSecondData(PickerResultItem pickerResultItem);

    /***
     * 大多数情况下三级数据为默认选项，则不需要调用此方法
     */
    public String[] getThirdData(PickerResultItem pickerResultItem, PickerResultItem pickerResultItem1) {
        return null;
    }

    public int getDeepCount() {
        return 3;
    }

    /**
     * Keyed by "min_max"; filled only by createArray.
     */
    protected HashMap<String, String[]> caches = new HashMap<>();

    /**
     * 从1开始，到indexMaxLimit
     */
    protected String[] createArray(int indexMaxLimit) {
        return createArray(1, indexMaxLimit);
    }

    /**
     * 含头含尾
     */
    protected String[] createArray(int indexMinLimit, int indexMaxLimit) {
        // A cached array is returned itself, not a copy, so callers must not change its entries.
        String key = String.format(Locale.CHINA, "%d_%d", indexMinLimit, indexMaxLimit);
        String[] strings = caches.get(key);
        if (strings != null) {
            return strings;
        }
        // Inclusive size: for example, 1..12 gives 12 slots; min equal to max + 1 gives an empty
        // array.
        strings = new String[indexMaxLimit - indexMinLimit + 1];
        for (int i = indexMinLimit; i <= indexMaxLimit; i++) {
            strings[i - indexMinLimit] = onConvertNumToString(i);
        }
        caches.put(key, strings);
        return strings;
    }


    /**
     * 将数字装换成文字
     */
    protected String onConvertNumToString(int i) {
        return String.valueOf(i);
    }
}
