/*
 * SinglePicker calls it on confirm when the wheel's index maps to a non-null item.
 */
package cn.qqtheme.framework.wheelview.contract;

/**
 * 单项选定：所选的位置和条目
 */
public interface OnItemSelectedListener<T> {
    void onItemSelected(int index, T item);
}
