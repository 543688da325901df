// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.net;

/** A server answer: code "00" is success; the token, statuses and card lists as the calls read them. */
public class SdkResponse {
    private String code;
    private String message;
    private String token;
    private String status;
    private String statuses;
    private String bankIds;
    private String cardNos;

    public void setCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return code;
    }

    public String getResponseMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuses() {
        return statuses;
    }

    public String getBankIds() {
        return bankIds;
    }

    public String getCardNos() {
        return cardNos;
    }
}
