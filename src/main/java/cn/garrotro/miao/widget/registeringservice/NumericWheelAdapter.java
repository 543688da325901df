/*
 * Items are the integers from min to max as text, with index 0 being min. For example, min 1 and
 * max 12 give 12 items, and index 3 is "4".
 */
package cn.garrotro.miao.widget.registeringservice;

/**
 * 滚轮的数字项：从 min 到 max（含）
 */
public class NumericWheelAdapter {

    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public String getItem(int index) {
        return String.valueOf(min + index);
    }
}
