package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** The cached health data (obj: its JSON) shows while the server's loads; it is the screen's health handler. */
class MyHealth3CacheHandler extends Handler {

	private final NewMyHealth3 activity;

	MyHealth3CacheHandler(NewMyHealth3 activity) {
		this.activity = activity;
		NewMyHealth3.healthHandler = this;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof JSONObject) {
			MyHealth3Data.show(activity, (JSONObject) msg.obj);
		}
	}
}
