package cn.garrotro.miao.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts to pick one from (the feedback screen's problem types): the texts it shows, the one picked, and a
 * listener told of each new pick.
 */
public class TextPickerView extends NumberPicker {

    private final List<String> data = new ArrayList<>();
    private onSelectListener selectListener;

    public TextPickerView(Context context) {
        this(context, null);
    }

    public TextPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (selectListener != null) {
                selectListener.onSelect(getCurrentText());
            }
        });
    }

    public void setData(List<String> texts) {
        data.clear();
        data.addAll(texts);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
        setValue(0);
    }

    /** Picks the given text, if it is one of the data. */
    public void setSelected(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            setValue(index);
        }
    }

    public String getCurrentText() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
