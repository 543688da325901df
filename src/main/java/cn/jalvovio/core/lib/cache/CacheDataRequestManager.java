/*
 * Replays saved HTTP requests from cache files. setGETRequset and setPOSTRequset read a file
 * through FileManager, parse its JSON for url, headers, APIId, mark and, for POST, param, then
 * build a GetUtil or PostUtil task and submit it to the "NET_THREAD_POOL" pool. Headers are stored
 * as a JSON string, and jsonToHashMap turns them into a map before they are attached to the task.
 * A single instance is created on the first getInstance call and reused after that.
 */
package cn.jalvovio.core.lib.cache;

import android.util.Log;

import cn.jalvovio.core.lib.net.core.GetUtil;
import cn.jalvovio.core.lib.net.core.PostUtil;
import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存数据请求
 * 
 */
public class CacheDataRequestManager {
	private final String logTag = CacheDataRequestManager.class.getSimpleName();
	private static CacheDataRequestManager instance;

	private CacheDataRequestManager() {
	}

	/**
	 * The instance is created on the first call, and each later call returns that same object.
	 */
	public static CacheDataRequestManager getInstance() {
		if (instance == null)
			instance = new CacheDataRequestManager();
		return instance;
	}

	protected void executeTask(BasePriorityTask task) {
		ThreadPoolManager.getInstance().getThreadPoolEntity("NET_THREAD_POOL").execute(task);
	}

	/**
	 * Each map entry is put into a JSONObject, so {"a":"1"} becomes the text {"a":"1"}. If one put
	 * throws, its trace is printed and only that key is left out.
	 */
	public String hashMapToJson(HashMap<String, String> params) {
		JSONObject jobj = new JSONObject();
		Iterator<String> keys = params.keySet().iterator();

		while (keys.hasNext()) {
			String key = keys.next();

			try {
				Object value = params.get(key);
				jobj.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jobj.toString();
	}

	/**
	 * Each top-level key maps to optString of its value, so a nested object or number is kept as
	 * its JSON text. Input that is not valid JSON, including the empty string, makes the
	 * JSONObject constructor throw, and the result is an empty map.
	 */
	public HashMap<String, String> jsonToHashMap(String json) {
		HashMap<String, String> ret = new HashMap<String, String>();

		try {
			JSONObject jobj = new JSONObject(json);
			Iterator<String> keys = jobj.keys();

			while (keys.hasNext()) {
				Object key = keys.next();
				String key1 = String.valueOf(key);
				String value = jobj.optString(key1);
				ret.put(key1, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public void setGETRequset(String path) {
		// readStringFromFile returns "" for a missing or unreadable file. The JSONObject
		// constructor then throws, the exception is caught and printed, and no task is submitted.
		String filestr = FileManager.getInstance().readStringFromFile(path);
		Log.i(logTag, "setGETRequset===" + path);
		try {
			JSONObject e = new JSONObject(filestr);
			String url = e.optString("url");
			String sheaders = e.optString("headers");
			// optInt gives 0 when APIId or mark is absent.
			int appid = e.optInt("APIId");
			int mark = e.optInt("mark");
			HashMap<String, String> headers = this.jsonToHashMap(sheaders);
			// The cache file path is passed into the task together with the parsed values.
			GetUtil getUtil = new GetUtil(appid, url, mark, path, true);
			executeTask(getUtil.addHeaders(headers));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

	}

	public void setPOSTRequset(String path) {
		String filestr = FileManager.getInstance().readStringFromFile(path);
		Log.i(logTag, "setPOSTRequset===" + path);
		try {
			JSONObject e = new JSONObject(filestr);
			String url = e.optString("url");
			String sheaders = e.optString("headers");
			// The POST body is kept as raw text and handed to PostUtil unchanged. Unlike headers,
			// it is not converted to a map.
			String sparams = e.optString("param");
			int appid = e.optInt("APIId");
			int mark = e.optInt("mark");
			HashMap<String, String> headers = this.jsonToHashMap(sheaders);
			PostUtil postUtil = new PostUtil(appid, url, sparams, mark, path, true);
			executeTask(postUtil.addHeaders(headers));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
