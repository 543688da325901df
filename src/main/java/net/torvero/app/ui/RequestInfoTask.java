/*
 * Builds one message for the apartment screen and sends it through IpartmentHandler. On success it
 * is what 1 with JSON, either parsed from the per-user cache or fetched from the server and then
 * cached. On an I/O, JSON or API failure it is what -1 with the exception message.
 */
package net.torvero.app.ui;

import android.os.Message;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the couple's apartment (what 1): from the cache unless an update is asked for, else from
 * the server, whose answer is cached; failures come as what -1.
 */
class RequestInfoTask implements Runnable {

	private final Ipartment activity;
	private final boolean needUpdate;

	RequestInfoTask(Ipartment activity, boolean needUpdate) {
		this.activity = activity;
		this.needUpdate = needUpdate;
	}

	@Override
	public void run() {
		// The key is per user: user 42 reads and writes ipartment_42.
		String key = "ipartment_" + activity.appContext.getLoginUid();
		Message msg = Message.obtain();
		msg.what = 1;
		try {
			// needUpdate skips the cache; a missing cache entry also falls through to the server.
			String cached = needUpdate ? null : activity.appContext.readCache(key);
			if (cached != null) {
				msg.obj = new JSONObject(cached);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("action", "ipartmentInfo");
				params.put("userid", activity.appContext.getLoginUid());
				JSONObject json = activity.appContext.request("json/ipartment.jsp", params);
				// Stamps the fetch time in seconds, so a cached copy keeps the time it was loaded.
				json.put("refresh_time", System.currentTimeMillis() / 1000);
				activity.appContext.saveCache(key, json.toString());
				msg.obj = json;
			}
		} catch (IOException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		} catch (JSONException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		IpartmentHandler.send(msg);
	}
}
