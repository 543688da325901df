/*
 * Ends the pull-down refresh. On a readable answer it saves the JSON text under the user's cache
 * key, shows it through MyHealth3Data, and stamps the refresh label with the current time. A
 * failed answer shows a toast and leaves the cache and the screen unchanged.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Date;

import org.json.JSONObject;

/** The health data came: shown, and kept in the cache for the next start. */
class MyHealth3DataHandler extends Handler {

	private final NewMyHealth3 activity;

	MyHealth3DataHandler(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshView.onPullDownRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// Saved here so MyHealth3CachedDataRunnable can show this answer on the next start.
		activity.appContext.saveCache(MyHealth3Data.cacheKey(activity), json.toString());
		MyHealth3Data.show(activity, json);
		activity.lastUpdateTime = new Date().getTime();
		activity.refreshView.setLastUpdatedLabel(activity.dateFormat.format(new Date(activity.lastUpdateTime)));
	}
}
