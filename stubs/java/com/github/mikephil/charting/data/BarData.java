// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float mGroupSpace = 0.8f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, toList(dataSet));
    }

    /**
     * Space between groups of bars, in percent of one bar width.
     */
    public void setGroupSpace(float percent) {
        mGroupSpace = percent / 100f;
    }

    public float getGroupSpace() {
        return mGroupSpace;
    }
}
