/*
 * Callback whose onCreateView returns the view_no_net_err layout resource.
 */
package com.calmeren.statusview.miaocallbak;

import com.calmeren.statusview.R;
import com.calmeren.statusview.callback.Callback;

public class NoNetCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.view_no_net_err;
    }
}
