package com.brisavan.pickerview.listener;

/**
 * 滚动时选中的各列下标
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
