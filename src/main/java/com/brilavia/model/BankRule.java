// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.model;

/** Which fields a bank's card form asks for ("1" = asked). */
public class BankRule {
    private final String needRealName;
    private final String needIdNumber;
    private final String needValidDate;
    private final String needCvv2;
    private final String needPhone;

    public BankRule(String needRealName, String needIdNumber, String needValidDate, String needCvv2,
            String needPhone) {
        this.needRealName = needRealName;
        this.needIdNumber = needIdNumber;
        this.needValidDate = needValidDate;
        this.needCvv2 = needCvv2;
        this.needPhone = needPhone;
    }

    public String getNeedRealName() {
        return needRealName;
    }

    public String getNeedIdNumber() {
        return needIdNumber;
    }

    public String getNeedValidDate() {
        return needValidDate;
    }

    public String getNeedCvv2() {
        return needCvv2;
    }

    public String getNeedPhone() {
        return needPhone;
    }
}
