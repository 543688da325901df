// Stand-in for the wheel library's wheel (com.contrarywind:wheelview, not served by Maven Central):
// the platform's NumberPicker showing the adapter's items.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        int n = adapter.getItemsCount();
        String[] shown = new String[Math.max(n, 1)];
        for (int i = 0; i < n; i++) {
            shown[i] = String.valueOf(adapter.getItem(i));
        }
        if (n == 0) {
            shown[0] = "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
    }

    public void setIsOptions(boolean options) {
    }

    /**
     * Does nothing in this stub: the wheel library's wheel shows count rows, while NumberPicker
     * keeps its own fixed number of visible rows.
     */
    public void setItemsVisibleCount(int count) {
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }
}
