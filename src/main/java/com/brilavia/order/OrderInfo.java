// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.order;

import java.io.Serializable;

/** The merchant's order: amount in fen, currency code (156 = CNY). */
public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String orderId;
    private final String merchantId;
    private final String name;
    private final String amount;
    private final String currency;
    private final String description;
    private final String tradeDate;

    public OrderInfo(String orderId, String merchantId, String name, String amount, String currency,
            String description, String tradeDate) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.name = name;
        this.amount = amount;
        this.currency = currency;
        this.description = description;
        this.tradeDate = tradeDate;
    }

    public String getOrderId() {
        return orderId;
    }

    /** The order number shown to the user: the order id. */
    public String getOrderNo() {
        return orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getTradeDate() {
        return tradeDate;
    }
}
