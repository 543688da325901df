/*
 * LinkagePicker calls it on confirm with one item per wheel, taken from the lists last fetched.
 */
package cn.qqtheme.framework.wheelview.contract;

/**
 * 联动选择的结果，没有的级为 null
 */
public interface OnLinkageSelectedListener<F, S, T> {
    void onItemSelected(F first, S second, T third);
}
