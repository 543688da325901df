/*
 * Posts form values to a URL on a new thread and hands the outcome to a listener on the main
 * thread. The setters collect the URL, the values, a tag and the listener, and startAsynchronous
 * takes a snapshot of them, so later setter calls do not change a request that is already running.
 * The body is read only when the status is 200. Any other status, or any exception, ends in
 * onFialed with that status, or with -1 when no status was read. When no listener is set, nothing
 * is delivered.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the health plan server: the form values are posted to the URL on a thread of its
 * own, and the answer reaches the listener on the main thread.
 */
public class ComveeHttpRequest {

	/** Logs each request and its answer. */
	public static boolean DEBUG = false;
	private static final String TAG = "ComveeHttpRequest";

	private final Context context;
	private String url;
	/**
	 * Insertion order is kept, so fields are encoded in the order they were set. Setting a key
	 * again replaces its value but keeps its first position.
	 */
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	private ComveeHttpRequestListener listener;
	private int tag;
	private final Handler main = new Handler(Looper.getMainLooper());

	public ComveeHttpRequest(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public void setPostValueForKey(String key, String value) {
		// A null value is stored as "", so the encoding loop never receives null and such a field
		// is sent as "key=".
		values.put(key, value == null ? "" : value);
	}

	public void setOnHttpListener(int tag, ComveeHttpRequestListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	public void startAsynchronous() {
		// These four copies are the snapshot. The background thread reads only these copies, never
		// the mutable fields.
		final String target = url;
		final Map<String, String> form = new LinkedHashMap<String, String>(values);
		final int requestTag = tag;
		final ComveeHttpRequestListener l = listener;
		new Thread() {
			@Override
			public void run() {
				byte[] body = null;
				// Stays -1 when the failure happens before a status is read, for example a bad URL
				// or a connect timeout. That -1 is what onFialed receives.
				int code = -1;
				HttpURLConnection conn = null;
				try {
					StringBuilder sb = new StringBuilder();
					for (Map.Entry<String, String> e : form.entrySet()) {
						// The '&' goes only between pairs, for example {a:"1", b:"x y"} encodes as
						// "a=1&b=x+y".
						if (sb.length() > 0) {
							sb.append('&');
						}
						sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					if (DEBUG) {
						Log.d(TAG, target + "?" + sb);
					}
					conn = (HttpURLConnection) new URL(target).openConnection();
					conn.setConnectTimeout(20000);
					conn.setReadTimeout(20000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(sb.toString().getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					// Only 200 counts as success. Another status, even another 2xx, leaves body
					// null and is reported as a failure with that code.
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream buf = new ByteArrayOutputStream();
						byte[] chunk = new byte[4096];
						for (int n; (n = in.read(chunk)) > 0;) {
							buf.write(chunk, 0, n);
						}
						in.close();
						body = buf.toByteArray();
					}
				} catch (Exception e) {
					if (DEBUG) {
						Log.d(TAG, target + ": " + e);
					}
				} finally {
					// Runs whether the request succeeded or threw, so the connection is released
					// on every path.
					if (conn != null) {
						conn.disconnect();
					}
				}
				final byte[] data = body;
				final int status = code;
				// Posting to the main-looper Handler makes the listener run on the UI thread,
				// wherever this worker thread is.
				main.post(new Runnable() {
					@Override
					public void run() {
						if (l == null) {
							return;
						}
						// A 200 with an empty body still arrives as success, with an empty array.
						// The cache flag is always false here.
						if (data != null) {
							l.onSussece(requestTag, data, false);
						} else {
							l.onFialed(requestTag, status);
						}
					}
				});
			}
		}.start();
	}
}
