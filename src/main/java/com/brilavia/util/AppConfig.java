// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.util;

import android.content.res.Resources;

import com.brilavia.model.BankCardInfo;
import com.brilavia.model.BankInfo;
import com.brilavia.model.BankRule;
import com.brilavia.order.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's settings and session data. The banks, rules and bound cards come from the payment server, which is
 * not here (see net.SdkClient): they start empty. Images are read from the assets under the prefixes.
 */
public class AppConfig {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /** The payment server: none here. */
    public static String serverUrl = "";

    public static List<BankCardInfo> cardList = new ArrayList<BankCardInfo>();
    public static List<BankInfo> firstTabBanks = new ArrayList<BankInfo>();
    public static List<BankInfo> secondTabBanks = new ArrayList<BankInfo>();
    public static List<BankInfo> primaryBanks = new ArrayList<BankInfo>();
    public static List<BankInfo> secondaryBanks = new ArrayList<BankInfo>();
    /** Keyed by bank code + card type. */
    public static Map<String, BankInfo> bankInfoMap = new HashMap<String, BankInfo>();
    public static Map<String, BankRule> bankRules = new HashMap<String, BankRule>();
    public static OrderInfo orderInfo;

    public static boolean cvv2Required = false;
    public static boolean creditFieldsEnabled = true;
    public static boolean needsCardDetails = false;

    /** Keys of the locally encrypted inputs. */
    public static String cryptoKey = "";
    public static String encryptKey = "";

    public static String themeId = "brilavia/";
    public static String resourcePrefix = "brilavia/";
    public static String imagePath = "brilavia/";
    public static String imagePathPrefix = "brilavia/";
}
