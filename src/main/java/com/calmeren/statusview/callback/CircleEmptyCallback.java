package com.calmeren.statusview.callback;

import com.calmeren.statusview.R;

/**
 * The circle's empty state (no comments or likes yet).
 */
public class CircleEmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.circle_empty_callback;
    }
}
