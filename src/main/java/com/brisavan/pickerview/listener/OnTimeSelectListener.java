package com.brisavan.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 点“确定”时选中的时间
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
