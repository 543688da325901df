/*
 * Sends POST requests and writes the body inside openConnection2, so every retry from HttpUtil.run
 * reopens the connection and writes the same bytes again. The constructors differ only in timeout,
 * priority, listener and cacheKey. The charset is always UTF-8 through HttpUtil's constructors.
 */
package cn.jalvovio.core.lib.net.core;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

/**
 * POST提交
 * 
 */
public class PostUtil extends HttpUtil {

	@Override
	protected HttpURLConnection openConnection2() throws IOException {
		// Set before the connection exists, so HttpUtil.run can use it when saving a request that
		// failed before any connection was created.
		METHOD = "POST";
		HttpURLConnection conn = super.openConnection2();

		conn.setRequestMethod("POST");
		conn.setUseCaches(false);
		conn.setDoOutput(true);// 使用POST方式需要设置setDoOutput

		if (!TextUtils.isEmpty(body)) {
			// 写内容
			byte[] psotByte = body.getBytes(charset);
			try {
				// Headers must be set before getOutputStream, after which HttpURLConnection
				// rejects further request properties; super has already added the custom headers.
				conn.setRequestProperty("Content-Length",
						String.valueOf(psotByte.length));
				conn.getOutputStream().write(psotByte);
				conn.getOutputStream().flush();
				conn.getOutputStream().close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		return conn;
	}

	/**
	 * 
	 * @param entryContent
	 *            提交的body数据
	 */
	public PostUtil(int apiId, String url, String entryContent, int mark,
			OnHttpResponseListener listener, Object userData,
			boolean cacheOnFailure, String extra) {
		// Uses a 10000 ms timeout with the given listener and extra; the cache-key constructor
		// below uses 5000 ms and has no listener.
		super(apiId, url, 0, 10000, mark, listener, userData, cacheOnFailure,
				extra);
		this.body = entryContent;
	}

	/**
	 * 带缓存key的post
	 */
	public PostUtil(int apiId, String url, String entryContent, int mark,
			String cacheKey, boolean cacheOnFailure) {
		super(apiId, url, 0, 5000, mark, cacheKey, cacheOnFailure, null);
		this.body = entryContent;
	}

	protected PostUtil(int apiId, String url, int priority, int timeoutMillis,
			String entryContent, int mark, boolean cacheOnFailure) {
		super(apiId, url, priority, timeoutMillis, mark, null, cacheOnFailure,
				null);
		this.body = entryContent;
	}

	protected PostUtil(int apiId, String url, int priority, int timeoutMillis,
			String entryContent, int mark, String cacheKey,
			boolean cacheOnFailure) {
		super(apiId, url, priority, timeoutMillis, mark, cacheKey,
				cacheOnFailure, null);
		this.body = entryContent;
	}

	protected PostUtil(int apiId, String url, int priority, int timeoutMillis,
			String entryContent, int mark, OnHttpResponseListener listener,
			boolean cacheOnFailure) {
		super(apiId, url, priority, timeoutMillis, mark, listener, null,
				cacheOnFailure, null);
		this.body = entryContent;
	}

}
