/*
 * Wraps the page's own content view, passed to the constructor, as the success state; it returns 0
 * as its layout id.
 */
package com.calmeren.statusview.callback;

import android.content.Context;
import android.view.View;

/**
 * 正常内容：即页面原来的视图
 */
public class SuccessCallback extends Callback {

    public SuccessCallback(View view, Context context, OnReloadListener listener) {
        super(view, context, listener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }
}
