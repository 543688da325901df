// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the pie chart members the
// app calls, drawing the slices itself.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data of a pie chart: one data set (with its slices' x labels, which no caller draws). */
public class PieData {
    private final PieDataSet dataSet;
    private List<Integer> valueTextColors;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this(dataSet);
    }

    public ArrayList<PieDataSet> getDataSets() {
        ArrayList<PieDataSet> sets = new ArrayList<>();
        if (dataSet != null) {
            sets.add(dataSet);
        }
        return sets;
    }

    public int getDataSetCount() {
        return dataSet == null ? 0 : 1;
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
