// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The resend button during the countdown: each tick (1000) shows the seconds left; at zero, or when the code is
 * submitted (1001), the button can be pressed again and the count starts anew at 59.
 */
class CountdownHandler extends Handler {
    static final int MSG_COUNTDOWN_TICK = 1000;
    static final int MSG_STOP_COUNTDOWN = 1001;
    private final BrilaviaPayActivity page;

    CountdownHandler(BrilaviaPayActivity page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_COUNTDOWN_TICK && page.countdownSeconds > 0) {
            page.sendCodeButton.setText(page.countdownSeconds + "秒后重新获取");
            page.countdownSeconds--;
        } else if (msg.what == MSG_COUNTDOWN_TICK || msg.what == MSG_STOP_COUNTDOWN) {
            removeCallbacks(page.countdownRunnable);
            page.countdownSeconds = 59;
            page.sendCodeButton.setText("重新获取验证码");
            page.sendCodeButton.setBackgroundDrawable(page.sendButtonBackground);
            page.sendCodeButton.setClickable(true);
            page.sendCodeButton.setTextColor(Color.WHITE);
        }
    }
}
