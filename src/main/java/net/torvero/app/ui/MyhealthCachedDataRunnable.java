/*
 * Reads the cached health JSON for the current user and member. It posts that JSON as what 1 to
 * the screen's static health handler, which shows it.
 */
package net.torvero.app.ui;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the cached health index data and hands it to the screen's health handler. */
class MyhealthCachedDataRunnable implements Runnable {

	private final NewMyhealth activity;

	MyhealthCachedDataRunnable(NewMyhealth activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String cached = activity.appContext.readCache(MyhealthData.cacheKey(activity));
			// Nothing is posted when there is no cache or no handler has been set yet; read and
			// parse failures are only logged.
			if (cached != null && NewMyhealth.healthHandler != null) {
				NewMyhealth.healthHandler.obtainMessage(1, new JSONObject(cached)).sendToTarget();
			}
		} catch (IOException e) {
			android.util.Log.w("NewMyhealth", "no cached health data: " + e.getMessage());
		} catch (JSONException e) {
			android.util.Log.w("NewMyhealth", "cached health data unreadable: " + e.getMessage());
		}
	}
}
