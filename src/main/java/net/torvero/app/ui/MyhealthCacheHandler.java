package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** The cached health index data (obj: its JSON) shows while the server's loads; it is the screen's health handler. */
class MyhealthCacheHandler extends Handler {

	private final NewMyhealth activity;

	MyhealthCacheHandler(NewMyhealth activity) {
		this.activity = activity;
		NewMyhealth.healthHandler = this;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			MyhealthData.show(activity, (JSONObject) msg.obj);
		}
	}
}
