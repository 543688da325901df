// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.brilavia.model.BankCardInfo;
import com.brilavia.net.SdkRequest;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Shared helpers for the payment screens: alert and progress dialogs, a network check, request
 * stamping, and display formatting of amounts, currency, card numbers, phone numbers and resident
 * IDs. Several methods only forward to one implementation: createDialog and showDialog to
 * createAlertDialog, initRequest and setRequestInfo to fillRequest, and getCardDisplayName to
 * getCardLabel. Changing the target method therefore changes every alias. The only shared state is
 * the Random behind serial numbers.
 */
public class CommonUtils {
    private static final Random RANDOM = new Random();

    private CommonUtils() {
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message,
            DialogInterface.OnClickListener onOk) {
        // The dialog is only built, not shown, so the caller must call show(); a null onOk still
        // adds the button, which just dismisses the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onOk).create();
    }

    public static AlertDialog createDialog(Context context, String title, String message,
            DialogInterface.OnClickListener onOk) {
        return createAlertDialog(context, title, message, onOk);
    }

    public static AlertDialog showDialog(Context context, String title, String message,
            DialogInterface.OnClickListener onOk) {
        return createAlertDialog(context, title, message, onOk);
    }

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back can't close it, so the caller must dismiss it once its task ends.
        dialog.setCancelable(false);
        return dialog;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give null here, so the method
        // returns false rather than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Sets a request's transaction code, time and serial number. */
    public static void fillRequest(Context context, String transCode, SdkRequest request) {
        request.put("transCode", transCode);
        // transTime is the device's local clock as a fixed 14-digit yyyyMMddHHmmss string.
        request.put("transTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        request.put("serialNo", generateSerialNo());
    }

    public static void initRequest(Context context, String transCode, SdkRequest request) {
        fillRequest(context, transCode, request);
    }

    public static void setRequestInfo(Context context, String transCode, SdkRequest request) {
        fillRequest(context, transCode, request);
    }

    /** A serial number: the time to the millisecond and four random digits. */
    public static String generateSerialNo() {
        // The result has 21 characters: a 17-digit time to the millisecond, then 0 to 9999
        // zero-padded, so 7 becomes "0007".
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + String.format(Locale.CHINA, "%04d", RANDOM.nextInt(10000));
    }

    /** An amount in fen as yuan with two decimals, e.g. "100" is "1.00元". */
    public static String formatAmount(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return "";
        }
        try {
            // The amount is trimmed, shifted two places, then given two decimals: "100" gives
            // "1.00元" and "5" gives "0.05元"; text that doesn't parse comes back unchanged.
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2).toPlainString() + "元";
        } catch (NumberFormatException e) {
            return fen;
        }
    }

    public static String formatCurrency(String currency) {
        // 156 is the ISO 4217 numeric code for the yuan; null or empty also counts as yuan.
        if ("156".equals(currency) || "CNY".equalsIgnoreCase(currency) || TextUtils.isEmpty(currency)) {
            return "人民币";
        }
        return currency;
    }

    /** A card number in groups of four. */
    public static String formatCardNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space goes before each fourth character after the first, so "6222020012345678"
            // becomes "6222 0200 1234 5678".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(number.charAt(i));
        }
        return sb.toString();
    }

    /** e.g. "工商银行 信用卡 尾号1234". */
    public static String getCardLabel(BankCardInfo card) {
        String number = card.getCardNumber() == null ? "" : card.getCardNumber();
        // Numbers of four digits or fewer are shown whole; a card type of "1" reads as credit and
        // any other value as debit.
        String tail = number.length() > 4 ? number.substring(number.length() - 4) : number;
        return card.getBankName() + " " + ("1".equals(card.getCardType()) ? "信用卡" : "借记卡") + " 尾号" + tail;
    }

    public static String getCardDisplayName(BankCardInfo card) {
        return getCardLabel(card);
    }

    /** A phone number with its middle four digits hidden. */
    public static String maskPhone(String phone) {
        // Null or anything under 11 characters is returned as given; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** An 18-digit resident ID: date of birth and the check digit (ISO 7064 MOD 11-2). */
    public static boolean isValidIdNumber(String id) {
        // The pattern guarantees that the first 17 characters are digits, so each charAt minus '0'
        // lies between 0 and 9.
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The weighted sum mod 11 indexes the check table; toUpperCase lets a lowercase x match.
        if (Character.toUpperCase(id.charAt(17)) != checks.charAt(sum % 11)) {
            return false;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing makes an impossible birth date, such as a 30th of February in characters
        // 6 to 14, throw and fail.
        day.setLenient(false);
        try {
            return day.parse(id.substring(6, 14)) != null;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The SDK keeps no state between screens that needs syncing here. */
    public static void syncState() {
    }
}
