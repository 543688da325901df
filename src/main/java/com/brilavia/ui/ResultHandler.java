// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brilavia.util.CommonUtils;

/**
 * The payment query's answers on the code page: paid (5) or failed (6) open the result page with the result
 * code ("1", "2"); processing (11) asks again after three seconds, at most ten times; a failed query (12) or the
 * time running out (10) stop and say so.
 */
class ResultHandler extends Handler {
    static final int MSG_PAY_SUCCESS = 5;
    static final int MSG_PAY_FAILED = 6;
    static final int MSG_PAY_TIMEOUT = 10;
    static final int MSG_PAY_PROCESSING = 11;
    static final int MSG_QUERY_FAILED = 12;
    private static final int MAX_QUERIES = 10;
    private final BrilaviaPayActivity page;
    private int queries;

    ResultHandler(BrilaviaPayActivity page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAY_SUCCESS:
                page.payResultCode = "1";
                page.cancelPendingTasks();
                page.openResultPage();
                break;
            case MSG_PAY_FAILED:
                page.payResultCode = "2";
                page.cancelPendingTasks();
                page.openResultPage();
                break;
            case MSG_PAY_PROCESSING:
                if (++queries < MAX_QUERIES) {
                    page.sendHandler.postDelayed(page.sendRunnable, 3000);
                } else {
                    sendEmptyMessage(MSG_PAY_TIMEOUT);
                }
                break;
            case MSG_QUERY_FAILED:
                page.cancelPendingTasks();
                CommonUtils.showDialog(page, "", String.valueOf(msg.obj), null).show();
                break;
            case MSG_PAY_TIMEOUT:
                page.cancelPendingTasks();
                CommonUtils.showDialog(page, "", "支付结果查询超时，请稍后查看订单状态", null).show();
                break;
            default:
                break;
        }
    }
}
