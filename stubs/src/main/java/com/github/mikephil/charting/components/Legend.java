// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the pie chart members the
// app calls, drawing the slices itself.
package com.github.mikephil.charting.components;

/** Whether the chart shows a legend; this stand-in draws none either way. */
public class Legend extends com.github.mikephil.charting.utils.Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
