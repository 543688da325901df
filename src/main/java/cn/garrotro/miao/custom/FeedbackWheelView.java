/*
 * Shows a list of strings on the platform NumberPicker by using the picker's value as an index
 * into items, with the strings as its displayed values. The value-change listener and
 * getSeletedItem both read items at that index.
 */
package cn.garrotro.miao.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项滚轮（意见反馈等的选择框）：在平台的 NumberPicker 上显示一组文字，选中项变化时告诉监听者
 */
public class FeedbackWheelView extends NumberPicker {

    /** 选中项变化的回调：序号与文字 */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final List<String> items = new ArrayList<>();

    public FeedbackWheelView(Context context) {
        super(context);
    }

    public FeedbackWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Displayed values are cleared before the range changes, so that an old array shorter than
        // the new range is never indexed out of bounds while the min and max are set.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gives the range 0..0 with no displayed values, and getSeletedItem
        // then returns null.
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** 选中项上下各露出的项数：平台的滚轮上下各露出一项 */
    public void setOffset(int offset) {
    }

    public void setOnWheelViewListener(final OnWheelViewListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal lies within 0..size-1 because of the range set in setItems.
                listener.onSelected(newVal, items.get(newVal));
            }
        });
    }

    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }
}
