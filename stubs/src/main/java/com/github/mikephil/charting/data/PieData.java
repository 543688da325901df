// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the pie chart members the
// app calls, drawing the slices itself.
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a pie chart: one data set. */
public class PieData {
    private final PieDataSet dataSet;
    private List<Integer> valueTextColors;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextColors(List<Integer> colors) {
        this.valueTextColors = colors;
    }

    public List<Integer> getValueTextColors() {
        return valueTextColors;
    }
}
