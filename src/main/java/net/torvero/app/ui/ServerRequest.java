package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedHashMap;
import java.util.Map;

import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

import org.json.JSONObject;

/**
 * A request of the old screens to their servers, on a thread of its own: the form values (key,
 * value, key, value...) go to the path (AppContext.request); the handler gets the answer under
 * what (as JSON, or as a CommentList of rows when asked), or -1 with the failure's text.
 */
class ServerRequest extends Thread {

	private final AppContext app;
	private final Handler handler;
	private final int what;
	private final String path;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private boolean asList;

	ServerRequest(AppContext app, Handler handler, int what, String path, Object... keysAndValues) {
		this.app = app;
		this.handler = handler;
		this.what = what;
		this.path = path;
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			params.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		}
	}

	/** The answer reaches the handler as a CommentList (its fields and its "list" rows). */
	ServerRequest asList() {
		asList = true;
		return this;
	}

	/** The JSON answer a message carries, null when the request failed. */
	static JSONObject answer(Message msg) {
		return msg.what != -1 && msg.obj instanceof JSONObject ? (JSONObject) msg.obj : null;
	}

	/** Whether the message carries an answer that says the request succeeded ("type" true). */
	static boolean succeeded(Message msg) {
		JSONObject json = answer(msg);
		return json != null && json.optBoolean("type", false);
	}

	/** The server's message of a failed answer, or the fallback. */
	static String message(Message msg, String fallback) {
		JSONObject json = answer(msg);
		return json == null ? "网络连接错误" : json.optString("msg", fallback);
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(what);
		try {
			JSONObject json = app.request(path, params);
			msg.obj = asList ? CommentList.parse(json) : json;
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
