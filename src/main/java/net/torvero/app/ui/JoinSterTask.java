/*
 * Posts a joinSter request for the logged-in user and the screen's fsid to json/ster.jsp on a
 * background thread. The resulting message is then passed straight to the screen's handler on the
 * main thread.
 */
package net.torvero.app.ui;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/** Joins the circle (the answer goes to the screen's handler as 1). */
class JoinSterTask extends AsyncTask<Integer, Void, Message> {

	private final QuanZi activity;

	JoinSterTask(QuanZi activity) {
		this.activity = activity;
	}

	@Override
	protected Message doInBackground(Integer... params) {
		Message msg = activity.handler.obtainMessage(1);
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("action", "joinSter");
		form.put("userid", activity.appContext.getLoginUid());
		form.put("fs_id", activity.fsid);
		try {
			JSONObject json = activity.appContext.request("json/ster.jsp", form);
			msg.obj = json;
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		return msg;
	}

	@Override
	protected void onPostExecute(Message msg) {
		// A failed request was marked -1 and is turned back into what 1 with a null obj, so the
		// handler sees a failure only as a missing answer.
		if (msg.what == -1) {
			msg.what = 1;
			msg.obj = null;
		}
		activity.handler.handleMessage(msg);
	}
}
