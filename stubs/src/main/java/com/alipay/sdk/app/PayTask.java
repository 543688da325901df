// Stand-in for the Alipay SDK's payment (com.alipay.sdk:alipaysdk-android; see AuthTask): the members the
// app calls. A payment stand-in answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** A payment, answered as not made (6001, the user left it): no payment is taken here. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "支付未完成");
        answer.put("result", "");
        return answer;
    }
}
