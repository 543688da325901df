package com.brisavan.pickerview.listener;

import android.view.View;

/**
 * 点“确定”时选中的各列下标
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
