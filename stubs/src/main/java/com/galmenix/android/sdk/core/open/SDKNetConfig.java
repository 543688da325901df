// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// one request: its path, method (0 GET, else POST), parameters or body, and the type its answer parses to.
package com.galmenix.android.sdk.core.open;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class SDKNetConfig {
    protected Map<String, ?> mParams;
    protected Map<String, String> mHeaders;
    protected byte[] mBodyByte;

    public SDKNetConfig(Map<String, ?> params, Map<String, String> headers) {
        mParams = params;
        mHeaders = headers;
    }

    public int requestMethod() {
        return 1;
    }

    public boolean print() {
        return true;
    }

    public abstract String serverApiPath();

    public abstract Type parserJsonType();

    public Map<String, ?> params() {
        return mParams;
    }

    public Map<String, String> headers() {
        return mHeaders;
    }

    public byte[] body() {
        return mBodyByte;
    }
}
