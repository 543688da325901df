package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Loads what a new post needs: the circles the user joined and the friends it may be shared with
 * (what 1 on the post screen's handler; force: not from the cache).
 */
class ImageLoadTask implements Runnable {

	private final PostMoment activity;
	private final boolean force;

	ImageLoadTask(PostMoment activity, boolean force) {
		this.activity = activity;
		this.force = force;
	}

	@Override
	public void run() {
		String key = "post_moment_" + activity.app.getLoginUid();
		try {
			String cached = force ? null : activity.app.readCache(key);
			JSONObject json;
			if (cached != null) {
				json = new JSONObject(cached);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("action", "postInit");
				params.put("userid", activity.app.getLoginUid());
				json = activity.app.request("json/ster.jsp", params);
				activity.app.saveCache(key, json.toString());
			}
			activity.handler.obtainMessage(1, json).sendToTarget();
		} catch (java.io.IOException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		} catch (org.json.JSONException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		} catch (ApiException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		}
	}
}
