/*
 * Reads the cached health JSON under MyHealth3Data.cacheKey and posts it as what 1 to
 * NewMyHealth3.healthHandler, which MyHealth3CacheHandler sets when it is built. Nothing is sent
 * when there is no cache or no handler yet, and read or parse failures are only logged.
 */
package net.torvero.app.ui;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the cached health data and hands it to the screen's health handler. */
class MyHealth3CachedDataRunnable implements Runnable {

	private final NewMyHealth3 activity;

	MyHealth3CachedDataRunnable(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String cached = activity.appContext.readCache(MyHealth3Data.cacheKey(activity));
			if (cached != null && NewMyHealth3.healthHandler != null) {
				NewMyHealth3.healthHandler.obtainMessage(1, new JSONObject(cached)).sendToTarget();
			}
		} catch (IOException e) {
			android.util.Log.w("NewMyHealth3", "no cached health data: " + e.getMessage());
		} catch (JSONException e) {
			android.util.Log.w("NewMyHealth3", "cached health data unreadable: " + e.getMessage());
		}
	}
}
