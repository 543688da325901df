// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

/** The resend countdown: one tick (1000) a second while seconds are left. */
class CountdownRunnable implements Runnable {
    private final BrilaviaPayActivity page;

    CountdownRunnable(BrilaviaPayActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.countdownHandler.sendEmptyMessage(CountdownHandler.MSG_COUNTDOWN_TICK);
        if (page.countdownSeconds > 0) {
            page.countdownHandler.postDelayed(this, 1000);
        }
    }
}
