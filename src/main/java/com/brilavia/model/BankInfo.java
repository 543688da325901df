// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.model;

import java.io.Serializable;

/** A bank the SDK pays through, and whether its credit cards need the CVV2 ("1"). */
public class BankInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String bankId;
    private final String bankName;
    private final String cvv2Flag;

    public BankInfo(String bankId, String bankName, String cvv2Flag) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.cvv2Flag = cvv2Flag;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCvv2Flag() {
        return cvv2Flag;
    }
}
