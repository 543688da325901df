/*
 * Pulls an authorization result apart. resultStatus, result and memo are taken from the map, then
 * result is split into key=value pairs joined by & to fill resultCode, authCode and alipayOpenId.
 * Any field not found stays null, and a null map or a missing result leaves the parsed ones null.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、memo，以及 result 串（k=v&amp;k=v）里的 result_code、auth_code、alipay_open_id
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /** removeBrackets: the result's values come wrapped in quotes, which are taken off. */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        // Any other key in the map is ignored.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                // A piece with no = is skipped rather than taken as a key with an empty value.
                continue;
            }
            String key = pair.substring(0, eq);
            // Split at the first = only, so a value may itself hold =: a=b=c gives key a and value
            // b=c.
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                // With removeBrackets, result_code="200" gives 200; a lone quote is left as it is,
                // since the length must be at least 2.
                value = value.substring(1, value.length() - 1);
            }
            // A key seen twice keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
