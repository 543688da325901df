package net.torvero.app.ui;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.AppContext;
import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Gets the login user's web session (the server's "cookie") into the settings, where the web
 * pages take it from; the callback then reloads the page (1), or hears that it failed (-1).
 */
class LoginThread extends Thread {

	private final AppContext app;
	private final Handler callback;

	LoginThread(EventWebView web, Handler callback) {
		this.app = web.appContext;
		this.callback = callback;
	}

	LoginThread(EventWebViewShare share, Handler callback) {
		this.app = share.app;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!app.isLogin()) {
			callback.sendEmptyMessage(-1);
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "webSession");
		params.put("userid", app.getLoginUid());
		try {
			JSONObject json = app.request("json/login.jsp", params);
			String cookie = json.optString("cookie");
			if (cookie.length() > 0) {
				app.setProperty("cookie", cookie);
			}
			callback.sendEmptyMessage(1);
		} catch (ApiException e) {
			callback.sendEmptyMessage(-1);
		}
	}
}
