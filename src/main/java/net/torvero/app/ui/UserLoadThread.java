/*
 * Runs one keyword user search for the FamilyAddmeberActivity screen and delivers the result to a
 * Handler. run() happens on the new thread and only forwards to the static search, which builds
 * the request, calls the server through the activity's app and packs the parsed users into a
 * Message. On success the message keeps the caller's what, with a List of UserInfo as obj and the
 * page count as arg1; on an ApiException its what becomes -1 and obj stays unset.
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
 * Searches the users by keyword, a page at a time; the handler gets a List of UserInfo under what
 * (arg1 the page count), or -1.
 */
class UserLoadThread extends Thread {

	private final FamilyAddmeberActivity activity;
	private final int what;
	private final String keyword;
	private final int page;
	private final Handler handler;

	UserLoadThread(FamilyAddmeberActivity activity, int what, String keyword, int page, Handler handler) {
		this.activity = activity;
		this.what = what;
		this.keyword = keyword;
		this.page = page;
		this.handler = handler;
	}

	@Override
	public void run() {
		// search runs on this background thread; sendMessage queues the result so the handler's
		// code runs on the handler's own looper.
		handler.sendMessage(search(activity, what, keyword, page, handler));
	}

	static Message search(FamilyAddmeberActivity activity, int what, String keyword, int page, Handler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "searchUser");
		params.put("userid", activity.app.getLoginUid());
		params.put("keyword", keyword);
		params.put("page", page);
		// The message is taken from the handler before the request, so the success and failure
		// paths both return the same object.
		Message msg = handler.obtainMessage(what);
		try {
			JSONObject json = activity.app.request("json/friendster.jsp", params);
			List<UserInfo> users = new ArrayList<UserInfo>();
			JSONArray list = json.optJSONArray("list");
			// The null check sits in the loop condition, so a reply without "list" gives an empty
			// list, not null.
			for (int i = 0; list != null && i < list.length(); i++) {
				users.add(UserInfo.parse(list.optJSONObject(i)));
			}
			msg.obj = users;
			// A reply without "pagecount" counts as a single page.
			msg.arg1 = json.optInt("pagecount", 1);
		} catch (ApiException e) {
			msg.what = -1;
		}
		return msg;
	}
}
