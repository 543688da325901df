/*
 * Callback whose onCreateView returns the health_data_history_no_data_callback layout resource.
 */
package com.calmeren.statusview.healthdata;

import com.calmeren.statusview.R;
import com.calmeren.statusview.callback.Callback;

public class HistoryEmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.health_data_history_no_data_callback;
    }
}
