// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the pie chart members the
// app calls, drawing the slices itself.
package com.github.mikephil.charting.utils;

/** Turns a slice's value into the text drawn for it. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
