// Stand-in (P12) for the bank-card payment SDK's payment query: the payment server (a billing service) is not
// rebuilt and none is here, so the query answers unpaid: code "99", "支付服务暂不可用".
package com.brilavia.ui;

import android.content.Context;

import com.brilavia.net.SdkClient;
import com.brilavia.net.payquery.QueryPayResponse;

public class PayQueryClient {
    private PayQueryClient() {
    }

    public static Object query(Context context, String orderId, String transactionId, String serverUrl) {
        QueryPayResponse response = new QueryPayResponse();
        response.setCode(SdkClient.UNAVAILABLE_CODE, SdkClient.UNAVAILABLE_MESSAGE);
        return response;
    }
}
