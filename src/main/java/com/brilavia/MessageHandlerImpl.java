// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands the screen's messages to its handleMessage on the main thread. */
class MessageHandlerImpl extends Handler {
    private final BaseActivity activity;

    MessageHandlerImpl(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
