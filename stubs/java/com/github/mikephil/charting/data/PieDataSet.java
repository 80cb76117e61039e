// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    private float mSliceSpace = 0f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Gap between slices, in degrees.
     */
    public void setSliceSpace(float degrees) {
        mSliceSpace = Math.max(0f, Math.min(45f, degrees));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }
}
