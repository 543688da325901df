/*
 * Builds the slimming plan message on a worker thread and sends it to the screen's handler with
 * what set to 1 or -1. The cache key includes the signed-in user's id, so each user's plan is
 * cached separately.
 */
package net.torvero.app.ui;

import android.os.Message;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/** Loads the slimming plan: from the cache unless a refresh is asked, else from the server (what 1, cached with its time). */
class SlimmingPlanFetchTask implements Runnable {

	private final SlimmingPlan activity;
	private final boolean needRefresh;

	SlimmingPlanFetchTask(SlimmingPlan activity, boolean needRefresh) {
		this.activity = activity;
		this.needRefresh = needRefresh;
	}

	@Override
	public void run() {
		String key = "slimming_plan_" + activity.appContext.getLoginUid();
		// Taking the message first lets every branch, success or caught failure, send it at the
		// end.
		Message msg = activity.handler.obtainMessage(1);
		try {
			// A refresh skips reading the cache but still writes to it, so the next plain load
			// finds the fresh copy.
			String cached = needRefresh ? null : activity.appContext.readCache(key);
			if (cached != null) {
				msg.obj = new JSONObject(cached);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("action", "slimmingPlan");
				params.put("userid", activity.appContext.getLoginUid());
				JSONObject json = activity.appContext.request("json/physical.jsp", params);
				// The time is stored in seconds (for example, 12,345 ms gives 12) and is saved
				// into the cached copy as well.
				json.put("refresh_time", System.currentTimeMillis() / 1000);
				activity.appContext.saveCache(key, json.toString());
				msg.obj = json;
			}
		} catch (IOException e) {
			// An error switches what to -1 and carries the exception text instead of JSON; a
			// cached string that cannot be parsed also ends up here, through JSONException.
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
