/*
 * Callback whose onCreateView returns the circle_focus_no_data layout resource.
 */
package com.calmeren.statusview.miaocallbak.circlecallback;

import com.calmeren.statusview.R;
import com.calmeren.statusview.callback.Callback;

public class MyFocusCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.circle_focus_no_data;
    }
}
