// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the pie chart members the
// app calls, drawing the slices itself.
package com.github.mikephil.charting.data;

/** One value of a data set, with the index of its x label (the one-key analysis builds these). */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }
}
