// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.widget.Toast;

/** The demo's payment callback: shows the result. */
public class PayCallbackImpl implements PayCallback {
    private final TestDemoActivity demo;

    public PayCallbackImpl(TestDemoActivity demo) {
        this.demo = demo;
    }

    @Override
    public void onPayResult(String orderId, String payResult) {
        String result = "1".equals(payResult) ? "成功" : "2".equals(payResult) ? "失败" : "交易取消";
        Toast.makeText(demo, "订单号：" + orderId + "，支付结果：" + result, Toast.LENGTH_SHORT).show();
    }
}
