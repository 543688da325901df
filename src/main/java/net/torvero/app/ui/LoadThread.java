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
 * Loads a list in the background: the family's members (Familylove: a List of MemberInfo under the
 * mode, arg1 the family's id; mode 3 is the next page), or an article's text (Direct_Description2:
 * what 1, a CommentList). -1 when the server didn't answer.
 */
class LoadThread extends Thread {

	private static final int PAGE_SIZE = 20;
	private final Object owner;
	private final int mode;
	private final Handler handler;

	LoadThread(Familylove owner, int mode, Handler handler) {
		this.owner = owner;
		this.mode = mode;
		this.handler = handler;
	}

	LoadThread(Direct_Description2 owner) {
		this.owner = owner;
		this.mode = 1;
		this.handler = owner.handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(mode);
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			if (owner instanceof Familylove) {
				Familylove a = (Familylove) owner;
				params.put("action", "familyMembers");
				params.put("userid", a.app.getLoginUid());
				params.put("page", mode == 3 ? a.familyItems.size() / PAGE_SIZE + 1 : 1);
				JSONObject json = a.app.request("json/friendster.jsp", params);
				List<MemberInfo> members = new ArrayList<MemberInfo>();
				JSONArray list = json.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					members.add(MemberInfo.parse(list.optJSONObject(i)));
				}
				msg.obj = members;
				msg.arg1 = json.optInt("fs_id");
				msg.arg2 = json.optInt("count", members.size());
			} else {
				Direct_Description2 a = (Direct_Description2) owner;
				params.put("action", "newsDetail");
				params.put("id", a.extras == null ? "" : a.extras.getString("id"));
				msg.obj = CommentList.parse(a.appContext.request("json/sysapp.jsp", params));
			}
		} catch (ApiException e) {
			msg.what = -1;
		}
		msg.sendToTarget();
	}
}
