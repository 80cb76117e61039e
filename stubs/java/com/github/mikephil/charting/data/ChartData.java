// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * x labels plus the data sets drawn against them.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected List<T> mDataSets;

    /**
     * Takes the lists with no size check and computes min and max on each call, unlike
     * MPAndroidChart, which checks entries against the x labels and caches min and max.
     */
    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    protected static <T> List<T> toList(T dataSet) {
        List<T> list = new ArrayList<>();
        if (dataSet != null) list.add(dataSet);
        return list;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }
}
