// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The code page's query handler: the start message (7) runs the payment query. */
class SendHandler extends Handler {
    static final int MSG_START_QUERY = 7;
    private final BrilaviaPayActivity page;

    SendHandler(BrilaviaPayActivity page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_START_QUERY) {
            post(page.sendRunnable);
        }
    }
}
