/*
 * Callback whose onCreateView returns R.layout.family_no_data_callback as its layout.
 */
package com.calmeren.statusview.familycallback;

import com.calmeren.statusview.R;
import com.calmeren.statusview.callback.Callback;

public class FamilyEmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.family_no_data_callback;
    }
}
