// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.model;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.brilavia.Session;

import java.io.Serializable;

/**
 * A bank card (bound or being bound). The screens name its number and bank both ways (cardNo/cardNumber,
 * bankId/bankCode): each pair is one value. The statics manage the SDK's screens through the Session.
 */
public class BankCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNumber;
    private String bankCode;
    private String bankName;
    /** "1" credit card, "2" debit card. */
    private String cardType;
    private String phoneNumber;
    private String token;

    public BankCardInfo(String cardNumber, String bankCode, String bankName, String cardType) {
        this.cardNumber = cardNumber;
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardNo() {
        return cardNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankId() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BankCardInfo)) {
            return false;
        }
        BankCardInfo other = (BankCardInfo) o;
        return String.valueOf(cardNumber).equals(String.valueOf(other.cardNumber))
                && String.valueOf(bankCode).equals(String.valueOf(other.bankCode));
    }

    @Override
    public int hashCode() {
        return String.valueOf(cardNumber).hashCode() * 31 + String.valueOf(bankCode).hashCode();
    }

    /** A payment screen: no title, kept in the session. */
    public static void setupWindow(Activity activity) {
        Session.getInstance().addActivity(activity);
    }

    /** A payment screen over the whole display, kept in the session. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Session.getInstance().addActivity(activity);
    }

    public static void addActivity(Activity activity) {
        Session.getInstance().addActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        Session.getInstance().removeActivity(activity);
    }

    /** Leaving the code page: the screen leaves the session. */
    public static void clearCardInfo(Activity activity) {
        Session.getInstance().removeActivity(activity);
    }

    public static void recycle(Activity activity) {
        Session.getInstance().removeActivity(activity);
    }

    /** Closes the SDK's other screens, keeping those of the given class. */
    public static void clearActivities(Class<?> keep) {
        Session.getInstance().finishAllBut(keep);
    }

    public static void closeActivity(Class<?> keep) {
        Session.getInstance().finishAllBut(keep);
    }
}
