// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
