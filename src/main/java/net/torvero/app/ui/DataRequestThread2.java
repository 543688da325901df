package net.torvero.app.ui;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands a kept answer (its JSON text) to the fragment's handler under field, as if it had just come. */
class DataRequestThread2 extends Thread {

	private final HuoDongFragment fragment;
	private final String json;
	private final int field;

	DataRequestThread2(HuoDongFragment fragment, String json, int field) {
		this.fragment = fragment;
		this.json = json;
		this.field = field;
	}

	@Override
	public void run() {
		Message msg = fragment.handler.obtainMessage(field);
		try {
			msg.obj = new JSONObject(json == null ? "{}" : json);
		} catch (JSONException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
