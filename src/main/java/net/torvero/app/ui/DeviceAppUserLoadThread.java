/*
 * Runs on its own thread and posts the app-users request for one page. It parses each entry into a
 * UserInfo and sends the list back through the handler under the given mode.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torvero.app.ApiException;
import net.velsaro.app.bean.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a page of the users of the app (mode 1 the first page, 2 a next one); the handler gets a
 * List of UserInfo under mode, or -1.
 */
class DeviceAppUserLoadThread extends Thread {

	private final DeviceAppDetail activity;
	private final int page;
	private final int mode;
	private final Handler handler;

	DeviceAppUserLoadThread(DeviceAppDetail activity, int page, int mode, Handler handler) {
		this.activity = activity;
		this.page = page;
		this.mode = mode;
		this.handler = handler;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "appUsers");
		params.put("id", activity.app.getId());
		params.put("userid", activity.appContext.getLoginUid());
		params.put("page", page);
		// The message is taken up front with mode as its what, so success and failure share it.
		// Failure only overwrites what with -1 and leaves obj empty.
		Message msg = handler.obtainMessage(mode);
		try {
			JSONObject json = activity.appContext.request("json/sysapp.jsp", params);
			List<UserInfo> users = new ArrayList<UserInfo>();
			JSONArray list = json.optJSONArray("list");
			// A reply without a list yields an empty list, which the handler shows as the last
			// page.
			for (int i = 0; list != null && i < list.length(); i++) {
				users.add(UserInfo.parse(list.optJSONObject(i)));
			}
			msg.obj = users;
		} catch (ApiException e) {
			msg.what = -1;
		}
		// The message is sent after success or an ApiException alike, so the handler ends the
		// refresh either way.
		msg.sendToTarget();
	}
}
