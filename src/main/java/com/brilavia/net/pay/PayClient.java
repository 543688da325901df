// Stand-in (P12) for the bank-card payment SDK's server calls: the payment server (a billing service) is not
// rebuilt and none is here, so every call answers unpaid: code "99", "支付服务暂不可用", no token.
package com.brilavia.net.pay;

import com.brilavia.net.SdkClient;

public class PayClient extends SdkClient<PayRequest, PayResponse> {
    @Override
    protected PayResponse newResponse() {
        return new PayResponse();
    }
}
