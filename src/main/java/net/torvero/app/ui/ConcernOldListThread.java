/*
 * Loads the elders and sends exactly one message to the given handler. The thread may be started,
 * or run directly by ConcernOldBackgroundTask on the caller's thread. On success the message's
 * what is pageType, obj holds the parsed members and arg1 the family id. On an ApiException what
 * becomes -1 and obj stays null, which ConcernOldRefreshHandler treats as a failure.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the elders the user cares for; the handler gets them (a List of MemberInfo, arg1 the
 * family's id) under pageType, or -1.
 */
class ConcernOldListThread extends Thread {

	private final ConcernOld activity;
	private final int pageType;
	private final Handler handler;

	ConcernOldListThread(ConcernOld activity, int pageType, Handler handler) {
		this.activity = activity;
		this.pageType = pageType;
		this.handler = handler;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "oldFamilyList");
		params.put("userid", activity.app.getLoginUid());
		// The message is taken before the request, so both outcomes are sent through the same
		// object.
		Message msg = handler.obtainMessage(pageType);
		try {
			JSONObject json = activity.app.request("json/friendster.jsp", params);
			List<MemberInfo> members = new ArrayList<MemberInfo>();
			JSONArray list = json.optJSONArray("list");
			// A missing list gives an empty member list, which the refresh handler shows as the
			// empty note.
			for (int i = 0; list != null && i < list.length(); i++) {
				members.add(MemberInfo.parse(list.optJSONObject(i)));
			}
			msg.obj = members;
			// A missing fs_id makes arg1 0.
			msg.arg1 = json.optInt("fs_id");
		} catch (ApiException e) {
			msg.what = -1;
		}
		// This is reached on both the success and the ApiException path.
		msg.sendToTarget();
	}
}
