// Stand-in (P12) for the bank-card payment SDK's server calls: the payment server (a billing service) is not
// rebuilt and none is here, so every call answers unpaid: code "99", "支付服务暂不可用", no token.
package com.brilavia.net.transaction;

import com.brilavia.net.SdkClient;

public class TransactionService extends SdkClient<UnbindRequest, UnbindResponse> {
    @Override
    protected UnbindResponse newResponse() {
        return new UnbindResponse();
    }
}
