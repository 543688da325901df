// Stand-in (P12) for the bank-card payment SDK's server calls: the payment server (a billing service) is not
// rebuilt and none is here, so every call answers unpaid: code "99", "支付服务暂不可用", no token.
package com.brilavia.net;

/** Sends a request to the payment server and reads its answer. */
public abstract class SdkClient<Q extends SdkRequest, R extends SdkResponse> {
    public static final String UNAVAILABLE_CODE = "99";
    public static final String UNAVAILABLE_MESSAGE = "支付服务暂不可用";

    protected abstract R newResponse();

    public R send(Q request, String serverUrl) {
        R response = newResponse();
        response.setCode(UNAVAILABLE_CODE, UNAVAILABLE_MESSAGE);
        return response;
    }
}
