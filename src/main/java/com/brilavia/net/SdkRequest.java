// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request's fields, in the order they are set; each setter names the field it fills. */
public class SdkRequest {
    /**
     * The LinkedHashMap keeps fields in the order each name was first put, so getFields walks them
     * in setter-call order; setting a name again replaces its value but keeps its first position.
     */
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    /**
     * Every value is stored as text through String.valueOf, so an int 1 becomes "1"; a null value
     * is kept as a null entry under the name, not turned into the text "null", so the name stays
     * in the map.
     */
    public void put(String name, Object value) {
        fields.put(name, value == null ? null : String.valueOf(value));
    }

    /**
     * This returns the map itself, so anything the caller adds or removes changes this request's
     * fields too.
     */
    public Map<String, String> getFields() {
        return fields;
    }

    public void setAmount(String amount) {
        put("amount", amount);
    }

    public void setBankCode(String bankCode) {
        put("bankCode", bankCode);
    }

    public void setBankId(String bankId) {
        put("bankId", bankId);
    }

    public void setBankIds(String bankIds) {
        put("bankIds", bankIds);
    }

    /**
     * Int setters go through put like the others, so setBindFlag(0) stores the text "0".
     */
    public void setBindFlag(int bindFlag) {
        put("bindFlag", bindFlag);
    }

    public void setBindType(int bindType) {
        put("bindType", bindType);
    }

    public void setCardNo(String cardNo) {
        put("cardNo", cardNo);
    }

    public void setCardNos(String cardNos) {
        put("cardNos", cardNos);
    }

    /**
     * cardNumber is a separate key from cardNo and cardNos; filling one leaves the others unset.
     */
    public void setCardNumber(String cardNumber) {
        put("cardNumber", cardNumber);
    }

    public void setCardToken(String cardToken) {
        put("cardToken", cardToken);
    }

    public void setCardType(int cardType) {
        put("cardType", cardType);
    }

    public void setCvv2(String cvv2) {
        put("cvv2", cvv2);
    }

    public void setDescription(String description) {
        put("description", description);
    }

    public void setIdNumber(String idNumber) {
        put("idNumber", idNumber);
    }

    public void setMerchantId(String merchantId) {
        put("merchantId", merchantId);
    }

    public void setOrderDesc(String orderDesc) {
        put("orderDesc", orderDesc);
    }

    public void setOrderId(String orderId) {
        put("orderId", orderId);
    }

    public void setPayFlag(int payFlag) {
        put("payFlag", payFlag);
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    /**
     * phoneNumber and phone are two separate keys; setting one does not fill the other.
     */
    public void setPhoneNumber(String phoneNumber) {
        put("phoneNumber", phoneNumber);
    }

    public void setRealName(String realName) {
        put("realName", realName);
    }

    public void setSessionToken(String sessionToken) {
        put("sessionToken", sessionToken);
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setTradeDate(String tradeDate) {
        put("tradeDate", tradeDate);
    }

    public void setTransactionId(String transactionId) {
        put("transactionId", transactionId);
    }

    public void setValidDate(String validDate) {
        put("validDate", validDate);
    }

    public void setVerifyCode(String verifyCode) {
        put("verifyCode", verifyCode);
    }
}
