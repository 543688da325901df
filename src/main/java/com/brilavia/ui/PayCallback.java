// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

/** Told the result of a payment: its order id and "0" cancelled, "1" paid, "2" failed. */
public interface PayCallback {
    void onPayResult(String orderId, String payResult);
}
