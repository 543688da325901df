/*
 * Callback whose onCreateView returns the circle_publish_short_no_data layout resource.
 */
package com.calmeren.statusview.miaocallbak.circlecallback;

import com.calmeren.statusview.R;
import com.calmeren.statusview.callback.Callback;

public class PublishShortCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.circle_publish_short_no_data;
    }
}
