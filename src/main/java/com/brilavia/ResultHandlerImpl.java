// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands a task result (obj, what) to the screen's onTaskResult on the main thread. */
class ResultHandlerImpl extends Handler {
    private final BaseActivity activity;

    ResultHandlerImpl(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onTaskResult(msg.obj, msg.what);
    }
}
