/*
 * Adapts NumberPicker to a wheel interface. setAdapter copies the adapter's labels into displayed
 * values indexed from 0, setCyclic maps to selector wrapping, and getCurrentItem returns the
 * picker's value, which is that index.
 */
package cn.garrotro.miao.widget.registeringservice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 选择滚轮：平台的 NumberPicker，项来自 {@link NumericWheelAdapter}，getCurrentItem 为选中项的序号
 */
public class WheelView3 extends NumberPicker {

    private int visibleItems = 3;

    public WheelView3(Context context) {
        super(context);
    }

    public WheelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** NumberPicker 总是显示三行；记下的行数只用来给出滚轮的最小高度 */
    public void setVisibleItems(int count) {
        visibleItems = count;
        // Allows 40 dp per row, so a count of 5 at density 2 gives a minimum height of 400 px.
        setMinimumHeight((int) (visibleItems * 40 * getResources().getDisplayMetrics().density));
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        // Clearing the labels before the range changes keeps the picker from pairing the old array
        // with the new bounds.
        setDisplayedValues(null);
        setMinValue(0);
        // The adapter needs at least one item, since an empty one makes setMaxValue(-1) throw.
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
