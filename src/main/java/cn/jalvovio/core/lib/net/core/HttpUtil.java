/*
 * Base class for HTTP requests over HttpURLConnection, run as a task. run opens a connection with
 * the overridable openConnection2 and checks the status. On 200 it passes the connection to
 * handleResponse, which reads the body and calls the listener; other codes are retried after a 3 s
 * pause and finally reported through notifyFailure. Subclasses choose the method and body by
 * overriding openConnection2, and headers or User-Agent must be set before run because each new
 * connection copies them. Failed requests can be saved as JSON through FileManager.
 */
package cn.jalvovio.core.lib.net.core;

import android.text.TextUtils;

import cn.jalvovio.core.lib.cache.CacheDataRequestManager;
import cn.jalvovio.core.lib.cache.FileManager;
import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.jalvovio.core.lib.utils.MiaoLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具类(HttpURLConnection) 封装【GET请求、POST请求】 (1)String
 * --获取网络内容String (2)添加请求头
 * (3)支持加入队列【优先级队列】
 * 
 */
public abstract class HttpUtil extends BasePriorityTask {

	private final String tag = this.getClass().getSimpleName();

	protected static final String DEFAULT_CHARSET = "UTF-8";// 默认编码格式

	// 请求属性属性存储map<key,value>
	protected HashMap<String, String> headers;// 请求属性HashMap

	protected OnHttpResponseListener listener;// 网络返回监听

	protected Object userData;// 自定义数据

	protected int apiId;// 接口id
	protected String url = "";// 链接
	protected int priority = 0;// 优先级
	protected int timeOut = 10000;// 链接超时
	protected String charset;// 编码
	protected int mark;// 接口标记
	protected UUID uuid;// 请求唯一标识

	protected String body;// 提交的body数据

	protected String userAgent = "";// User-Agent请求头
	protected String extra = "";// 额外数据

	// 失败处理需要
	protected boolean cacheOnFailure = false;// 失败时是否缓存接口
	/**
	 * With 2, run makes at most three attempts: the first plus two retries.
	 */
	protected int maxRetries = 2;// 接口失败尝试重试网络次数
	/**
	 * When this is non-empty and cacheOnFailure is set, a success deletes the entry stored under
	 * this key, and a failure is not saved again.
	 */
	protected String cacheKey;// 网络请求失败列表缓存key

	public static final int HTTP_RESPONSE_FAIL_STATECODE_IOEXCEPTION = 1;
	public static final int HTTP_RESPONSE_FAIL_STATECODE_JSONEXCEPTION = 2;
	public static final int HTTP_RESPONSE_FAIL_HTTPURLCONNECTION_NULL = 3;
	/**
	 * Static, so one value is shared by all instances and threads; GetUtil and PostUtil overwrite
	 * it each time they open a connection.
	 */
	public static String METHOD = "";

	/**
	 * 构造函数（带缓存key，无监听）
	 */
	protected HttpUtil(int apiId, String url, int priority, int timeOut,
			int mark, String cacheKey, boolean cacheOnFailure, String extra) {
		// charset becomes UTF-8, and listener, userData and extra are all null.
		this(apiId, url, priority, timeOut, DEFAULT_CHARSET, mark, null,
				null, cacheKey, cacheOnFailure, null);
	}

	/**
	 * 构造函数1
	 */
	protected HttpUtil(int apiId, String url, int priority, int timeOut,
			int mark, OnHttpResponseListener listener, Object userData,
			boolean cacheOnFailure, String extra) {
		this(apiId, url, priority, timeOut, DEFAULT_CHARSET, mark, listener,
				userData, null, cacheOnFailure, extra);
	}

	/**
	 * 构造函数2
	 */
	protected HttpUtil(int apiId, String url, int priority, int timeOut,
			String charset, int mark, OnHttpResponseListener listener,
			Object userData, String cacheKey, boolean cacheOnFailure,
			String extra) {
		this.headers = new HashMap<String, String>();
		this.apiId = apiId;
		this.url = url;
		// This field hides the priority field of BasePriorityTask, so the inherited copy is
		// assigned separately next.
		this.priority = priority;
		// 同步到任务队列使用的优先级
		super.priority = this.priority;
		this.timeOut = timeOut;
		this.uuid = UUID.randomUUID();
		this.charset = charset;
		this.mark = mark;
		this.userData = userData;
		this.listener = listener;
		this.cacheKey = cacheKey;
		this.cacheOnFailure = cacheOnFailure;
		this.extra = extra;
	}

	/**
	 * 构造连接业务 包含：请求【GET请求、POST请求】
	 * 
	 */
	protected HttpURLConnection openConnection2() throws IOException {
		// A fresh connection on each call; run calls this again for every retry, so any body an
		// override writes here is written again too.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeOut);
		conn.setReadTimeout(timeOut);
		conn.setDoInput(true);
		conn.setUseCaches(false);

		// 自定义头
		HashMap<String, String> headers = this.headers;
		if (headers != null) {
			for (String key : headers.keySet()) {
				conn.addRequestProperty(key, this.headers.get(key));
			}
		}
		// 添加User-Agent值，这样就可以做到修改手机端请求头的相关信息
		if (!TextUtils.isEmpty(userAgent) && !this.headers.containsKey("User-Agent") && !this.headers.containsKey("user-agent")) {
			// Only the exact spellings "User-Agent" and "user-agent" are checked; a custom header
			// under either one takes precedence over userAgent.
			conn.setRequestProperty("User-Agent", userAgent);
		}

		// 如果没有设置Content-Type,设定一个默认Content-Type
		if (!this.headers.containsKey("Content-Type") && !this.headers.containsKey("content-type")) {
			// Also applied to GET requests, since the method is not known at this point.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded" + "; charset=" + DEFAULT_CHARSET);
		}
		conn.setRequestProperty("Accept-Charset", DEFAULT_CHARSET);
		return conn;
	}

	/**
	 * 添加请求头
	 */
	public HttpUtil addHeader(String name, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(name, value);
		return this;
	}

	/**
	 * 添加请求头
	 */
	public HttpUtil addHeaders(HashMap<String, String> map) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.putAll(map);
		return this;
	}

	public HttpUtil setUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	/**
	 * 当网络请求失败后，要不要保存当前网络url
	 * 
	 */
	public void saveFailUrl(String method) {
		// A request is saved only when cacheKey is empty and cacheOnFailure is set; deleteUrl uses
		// the opposite cacheKey test, so one instance is either saved on failure or deleted on
		// success, never both.
		if (TextUtils.isEmpty(cacheKey) && cacheOnFailure) {
			FileManager.getInstance().saveUrl(getUrlData(method), method);
		}
	}

	/**
	 * 如果从url文件里启动的请求 当请求网络成功后就把url数据删除
	 * 
	 */
	public void deleteUrl(String key) {
		if (!TextUtils.isEmpty(cacheKey) && cacheOnFailure) {
			FileManager.getInstance().deleteDirectory(key);
		}
	}

	/**
	 * 获取请求网络的数据
	 */
	public String getUrlData(String method) {
		// Produces e.g.
		// {"type":"POST","url":...,"headers":{...},"APIId":7,"mark":0,"param":"a=1"}; param is
		// added only for POST, and a JSONException leaves a partly filled object.
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("type", method);
			jsonobject.put("url", url);
			jsonobject.put("headers",
					CacheDataRequestManager.getInstance().hashMapToJson(headers));
			jsonobject.put("APIId", apiId);
			jsonobject.put("mark", mark);
			if ("POST".equals(method)) {
				jsonobject.put("param", body);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject.toString();
	}

	/**
	 * 处理响应
	 */
	protected void handleResponse(HttpURLConnection conn) {
		try {
			JSONObject result = new JSONObject();
			if (conn != null) {
				// HttpURLConnection caches the status, so this returns the code run already read
				// without sending again.
				int stateCode = conn.getResponseCode();

				if (stateCode == 200) {
					result.put("stateCode", stateCode);

					InputStream in = conn.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, DEFAULT_CHARSET));

					StringBuffer readCache = new StringBuffer();
					String rl = reader.readLine();
					while (rl != null) {
						readCache.append(rl);
						// Lines are rejoined with CRLF, so "ok\n" arrives as "ok\r\n" and every
						// non-empty body ends with "\r\n"; an empty body omits the "response" key.
						readCache.append("\r\n");
						rl = reader.readLine();
					}

					in.close();
					reader.close();

					String response = new String(readCache.toString());
					if (!TextUtils.isEmpty(response)) {
						result.put("response", response);
					}
					MiaoLog.i(tag, "response====ok===" + conn.getURL() + "     result============" + response);

					if (listener != null) {
						listener.onHttpResponseSuccess(apiId, mark, result, userData);
					}
				} else {
					InputStream in = conn.getErrorStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, DEFAULT_CHARSET));

					StringBuffer readCache = new StringBuffer();
					String rl = reader.readLine();
					while (rl != null) {
						readCache.append(rl);
						readCache.append("\r\n");
						rl = reader.readLine();
					}

					in.close();
					reader.close();

					String response = new String(readCache.toString());
					MiaoLog.i(tag, "response====error===" + response);
					// The HTTP status itself becomes the error code, e.g. 404 together with the
					// error page text.
					notifyFailure(stateCode, response, userData);
				}
			} else {
				notifyFailure(HTTP_RESPONSE_FAIL_HTTPURLCONNECTION_NULL,
						"httpURLConnection NULL", userData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notifyFailure(HTTP_RESPONSE_FAIL_STATECODE_JSONEXCEPTION, "http:"
					+ new Throwable().getStackTrace()[0].getLineNumber() + ":"
					+ e.toString(), userData);

		} catch (Throwable e) {
			// Any other Throwable, including runtime exceptions, is reported with the IOException
			// code 1.
			e.printStackTrace();
			notifyFailure(HTTP_RESPONSE_FAIL_STATECODE_IOEXCEPTION, "http:"
					+ new Throwable().getStackTrace()[0].getLineNumber() + ":"
					+ e.toString(), userData);
		}
	}

	public OnHttpResponseListener getOnHttpResponseListener() {
		return listener;
	}

	public void setOnHttpResponseListener(OnHttpResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * 通知网络请求错误
	 * 
	 * @param errorCode
	 *            错误ID << 1: IOException, 2: JSONException, 3: 连接为空, 其他: HTTP状态码
	 * @param errorMsg
	 *            错误消息
	 * @param userData
	 *            自定义数据
	 */
	protected void notifyFailure(int errorCode, String errorMsg,
			Object userData) {
		// Copied to a local so that a concurrent setOnHttpResponseListener(null) cannot clear it
		// between the check and the call.
		OnHttpResponseListener listener = this.listener;
		if (listener != null) {
			listener.onHttpResponseFail(apiId, mark, errorCode, errorMsg,
					userData);
		}
	}

	@Override
	public void run() {
		HttpURLConnection httpURLConnection = null;
		try {
			// Opened once before the loop; later attempts disconnect and reopen, since an
			// HttpURLConnection serves a single request.
			httpURLConnection = openConnection2();
			// resultCode 200正常
			boolean isReTry;
			int retries = 0;
			int resultCode;
			// Trace with maxRetries 2 and a server always answering 500: attempts at retries 0, 1
			// and 2 each sleep 3 s and report retries 1, 2 and 3. Then 3 <= 2 is false, isReTry is
			// still true, and a failure with code 500 follows about 9 s after start.
			do {
				isReTry = false;
				if (retries > 0) {
					httpURLConnection.disconnect();
					httpURLConnection = openConnection2();
				}
				resultCode = httpURLConnection.getResponseCode();
				if (resultCode == 200) {
					handleResponse(httpURLConnection);

					// Runs even if handleResponse reported a read error, because that method
					// catches its own exceptions.
					deleteUrl(cacheKey);
				} else {
					isReTry = true;

					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						// Restores the interrupt flag and stops retrying; isReTry stays true, so
						// the request ends as a failure.
						Thread.currentThread().interrupt();
						break;
					}

					retries++;
					if (listener != null) {
						listener.onHttpResponseReTry(apiId, mark, retries,
								maxRetries);
					}
				}
			} while (retries <= maxRetries && isReTry);

			if (isReTry) {
				notifyFailure(resultCode, "网络请求失败", userData);
				if (httpURLConnection != null) {
					saveFailUrl(httpURLConnection.getRequestMethod());
				} else {
					saveFailUrl(METHOD);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Code 1 covers anything thrown while connecting or retrying, such as an unknown host
			// or a timeout.
			notifyFailure(
					1,
					"http:" + new Throwable().getStackTrace()[0].getLineNumber()
							+ ":" + e.toString(), userData);
			if (httpURLConnection != null) {
				saveFailUrl(httpURLConnection.getRequestMethod());
			} else {
				// Here the first openConnection2 threw, so the method comes from the shared
				// METHOD, which another request may have set.
				saveFailUrl(METHOD);
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
	}

	public void start() {
		// Runs on a new plain thread, so priority has no effect on this path.
		new Thread(this).start();
	}

}
