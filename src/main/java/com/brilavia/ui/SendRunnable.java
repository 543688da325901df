// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

/** Asks the payment's result (the code page's task 11, off the main thread). */
class SendRunnable implements Runnable {
    static final int ACTION_QUERY_RESULT = 11;
    private final BrilaviaPayActivity page;

    SendRunnable(BrilaviaPayActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.startTaskIfNetworkAvailable(null, "查询支付结果，请稍候...", ACTION_QUERY_RESULT);
    }
}
