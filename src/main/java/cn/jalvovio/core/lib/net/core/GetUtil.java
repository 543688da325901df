/*
 * Sends GET requests through HttpUtil's retry loop. Constructors without an explicit timeout use
 * priority 0 and 15000 ms, and openConnection2 sets the method to GET with no request body.
 */
package cn.jalvovio.core.lib.net.core;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * GET请求网络
 * 
 */
public class GetUtil extends HttpUtil {
	
	public static final int mTimeOut = 15000;// 默认时间
	@Override
	protected HttpURLConnection openConnection2() throws IOException {
		// METHOD is static and shared by every HttpUtil, so it holds the last method opened by any
		// request; run falls back to it when saving a failure whose connection was never created.
		HttpUtil.METHOD = "GET";
		HttpURLConnection conn = super.openConnection2();
		conn.setRequestMethod("GET");
		conn.setDoOutput(false);

		return conn;
	}

	public GetUtil(int apiId, String url, int priority, int timeoutMillis,
			int mark, OnHttpResponseListener listener, boolean cacheOnFailure) {
		super(apiId, url, priority, timeoutMillis, mark, listener, null,
				cacheOnFailure, null);
	}

	public GetUtil(int apiId, String url, int mark,
			OnHttpResponseListener listener, Object userData,
			boolean cacheOnFailure) {
		super(apiId, url, 0, mTimeOut, mark, listener, userData,
				cacheOnFailure, null);
	}

	public GetUtil(int apiId, String url, int priority, int timeoutMillis,
			int mark, boolean cacheOnFailure) {
		super(apiId, url, priority, timeoutMillis, mark, null, cacheOnFailure,
				null);
	}

	public GetUtil(int apiId, String url, int mark, boolean cacheOnFailure) {
		super(apiId, url, 0, mTimeOut, mark, null, cacheOnFailure, null);
	}
	
	public GetUtil(int apiId, String url, int mark, String cacheKey,
			boolean cacheOnFailure) {
		super(apiId, url, 0, mTimeOut, mark, cacheKey, cacheOnFailure, null);
	}

}
