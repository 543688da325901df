// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the pie chart members the
// app calls, drawing the slices itself.
package com.github.mikephil.charting.utils;

/** Where the chart's legend stands; NONE for no legend. This stand-in draws none either way. */
public class Legend {
    public enum LegendPosition { NONE }

    private LegendPosition position;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
