// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the pie chart members the
// app calls, drawing the slices itself.
package com.github.mikephil.charting.data;

/** One slice: its value and a label or any data the app ties to it. */
public class PieEntry extends Entry {
    private final String label;
    private final Object data;

    public PieEntry(float value, String label) {
        super(value, 0);
        this.label = label;
        this.data = null;
    }

    public PieEntry(float value, Object data) {
        super(value, 0);
        this.label = null;
        this.data = data;
    }

    public float getValue() {
        return getVal();
    }

    public String getLabel() {
        return label;
    }

    public Object getData() {
        return data;
    }
}
