package net.torvero.app.ui;

import android.os.Message;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the circles the user joined: from the cache first (what 1), then from the server when
 * asked (bottom) or when there is no cache (what 2, kept in the cache with its time); failures
 * come as what -1.
 */
class IntrantSterLoadTask implements Runnable {

	private final IntrantSter activity;
	private final boolean fromServer;

	IntrantSterLoadTask(IntrantSter activity, boolean bottom) {
		this.activity = activity;
		this.fromServer = bottom;
	}

	@Override
	public void run() {
		String key = "intrant_ster_" + activity.userId;
		try {
			if (!fromServer) {
				String cached = activity.appContext.readCache(key);
				if (cached != null) {
					Message msg = activity.handler.obtainMessage(1, new JSONObject(cached));
					msg.sendToTarget();
					return;
				}
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "userSters");
			params.put("userid", activity.userId);
			JSONObject json = activity.appContext.request("json/ster.jsp", params);
			json.put("refresh_time", System.currentTimeMillis() / 1000);
			activity.appContext.saveCache(key, json.toString());
			activity.handler.obtainMessage(2, json).sendToTarget();
		} catch (IOException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		} catch (JSONException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		} catch (ApiException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		}
	}
}
