package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/** The health index data came: shown, and kept in the cache for the next start. */
class MyhealthDataHandler extends Handler {

	private final NewMyhealth activity;

	MyhealthDataHandler(NewMyhealth activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshView.onRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			DensityUtils.showToast(activity, "网络连接错误");
			return;
		}
		activity.appContext.saveCache(MyhealthData.cacheKey(activity), json.toString());
		MyhealthData.show(activity, json);
	}
}
