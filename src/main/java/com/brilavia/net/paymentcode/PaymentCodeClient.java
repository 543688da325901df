// Stand-in (P12) for the bank-card payment SDK's server calls: the payment server (a billing service) is not
// rebuilt and none is here, so every call answers unpaid: code "99", "支付服务暂不可用", no token.
package com.brilavia.net.paymentcode;

import com.brilavia.net.SdkClient;

public class PaymentCodeClient extends SdkClient<PaymentCodeRequest, PaymentCodeResponse> {
    @Override
    protected PaymentCodeResponse newResponse() {
        return new PaymentCodeResponse();
    }
}
