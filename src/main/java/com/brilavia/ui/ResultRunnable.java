// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

/** The payment query's time limit: tells the result handler the query timed out (10). */
class ResultRunnable implements Runnable {
    private final BrilaviaPayActivity page;

    ResultRunnable(BrilaviaPayActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.resultHandler2.sendEmptyMessage(ResultHandler.MSG_PAY_TIMEOUT);
    }
}
