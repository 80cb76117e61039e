// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, toList(dataSet));
    }

    public PieDataSet getDataSet() {
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }
}
