/*
 * Shows one NumberPicker wheel over a list of items, using a default position and an optional
 * width in dp. Data set before the wheel exists is held and shown when buildWheels runs, and data
 * set afterwards refills the wheel at once. On confirm, the index under the wheel and its item go
 * to the listener. numbers builds inclusive integer ranges as text items for subclasses.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.wheelview.contract.OnItemSelectedListener;

/**
 * 单个滚轮的选择器
 */
public class SinglePicker<T> extends BottomPicker {
    private List<T> data = new ArrayList<>();
    private int defaultItemPosition;
    private int itemWidthInDp;
    private NumberPicker wheel;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public SinglePicker(Activity activity) {
        super(activity);
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one, so getData and onConfirm never see null.
        this.data = data == null ? new ArrayList<>() : data;
        if (wheel != null) {
            setItems(wheel, this.data, defaultItemPosition);
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Changing this after the wheel is built does not move it; only a later setData or buildWheels
     * uses it.
     */
    public void setDefaultItemPosition(int defaultItemPosition) {
        this.defaultItemPosition = defaultItemPosition;
    }

    public int getDefaultItemPosition() {
        return defaultItemPosition;
    }

    /** 滚轮宽度 */
    public void setItemWidthInDp(int itemWidthInDp) {
        this.itemWidthInDp = itemWidthInDp;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void buildWheels(LinearLayout parent) {
        wheel = addWheel(parent, null);
        // Zero or a negative width keeps the width addWheel gave the wheel.
        if (itemWidthInDp > 0) {
            wheel.getLayoutParams().width = dp(itemWidthInDp);
        }
        setItems(wheel, data, defaultItemPosition);
    }

    @Override
    protected void onConfirm() {
        int index = wheel.getValue();
        // The listener is skipped when itemAt gives null for the wheel's value, so data.get runs
        // only after that check.
        if (onItemSelectedListener != null && itemAt(data, index) != null) {
            onItemSelectedListener.onItemSelected(index, data.get(index));
        }
    }

    /** from 到 to 的整数，作为文字条目 */
    protected static List<String> numbers(int from, int to) {
        // Both ends are included: numbers(20, 22) gives "20", "21" and "22", and from greater than
        // to gives an empty list.
        List<String> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }
}
