/*
 * Runs off the main thread and posts the family member's weekly health data to HealthFragment's
 * handler under the given what. When offline, it first tries the cache under "healthyweeklist"
 * plus the user id. With no cached copy, or when online, it asks json/health.jsp for weekStat and
 * caches the answer's text before posting it.
 */
package net.torvero.app.ui;

import android.os.Message;

import java.io.IOException;

import net.torvero.app.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the member's week of health data (what: type), from the cache when not online, else from
 * the server, whose answer is cached; failures come as what -1.
 */
class HealthDataLoadTask implements Runnable {

	private final HealthFragment fragment;
	private final int type;
	private final boolean online;

	HealthDataLoadTask(HealthFragment fragment, int type, boolean online) {
		this.fragment = fragment;
		this.type = type;
		this.online = online;
	}

	@Override
	public void run() {
		String key = "healthyweeklist" + fragment.familyMember.getUserId();
		Message msg = fragment.handler.obtainMessage(type);
		try {
			if (!online) {
				String cached = fragment.appContext.readCache(key);
				if (cached != null) {
					msg.obj = new JSONObject(cached);
					msg.sendToTarget();
					// Returning here keeps the final sendToTarget from sending the same message a
					// second time.
					return;
				}
			}
			java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
			params.put("action", "weekStat");
			params.put("userid", fragment.familyMember.getUserId());
			JSONObject json = fragment.appContext.request("json/health.jsp", params);
			// The cache is written only after a successful request, so a failed load leaves the
			// previously cached week in place.
			fragment.appContext.saveCache(key, json.toString());
			msg.obj = json;
		} catch (IOException e) {
			// Each of the three caught failures changes what to -1 and carries the exception's
			// message as obj.
			msg.what = -1;
			msg.obj = e.getMessage();
		} catch (JSONException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
