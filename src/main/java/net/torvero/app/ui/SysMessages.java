package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.torvero.app.AppContext;
import net.velsaro.app.bean.SystemMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the message lists share (the system messages, SystemMessage; the user's, MessageOfMy):
 * their pages' loads, the messages read from an answer, a message's deletion.
 */
final class SysMessages {

	/** Messages a page asks for; fewer mean the last page. */
	static final int PAGE_SIZE = 20;

	private SysMessages() {
	}

	/** A page of the list ("sysmsglist" the system's, "mymsglist" the user's); what: mode. */
	static ServerRequest page(AppContext app, Handler handler, int mode, String list, int page) {
		return new ServerRequest(app, handler, mode, "json/message.jsp", "action", list, "userid", app.getLoginUid(),
				"page", page, "count", PAGE_SIZE);
	}

	/** The messages of a page's answer; null when the load failed. */
	static List<SystemMessage> parse(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			return null;
		}
		List<SystemMessage> messages = new ArrayList<SystemMessage>();
		JSONArray rows = json.optJSONArray("list");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row == null) {
				continue;
			}
			SystemMessage m = new SystemMessage();
			m.setId(row.optString("id"));
			m.setType(row.optInt("type"));
			m.setTitle(row.optString("title"));
			m.setContent(row.optString("content"));
			m.setDatetime(row.optString("datetime", row.optString("time")));
			m.setExtension1(row.optString("extension1"));
			m.setExtension2(row.optString("extension2"));
			m.setStatus(row.optInt("status"));
			m.setReadState(row.optInt("is_look") == 1 || row.optInt("read_state") == 2 ? 2 : 1);
			messages.add(m);
		}
		return messages;
	}

	/** Puts a page into the list: mode 2 adds to it, others replace it; says whether more may come. */
	static boolean take(List<SystemMessage> into, List<SystemMessage> page, int mode) {
		if (mode != 2) {
			into.clear();
		}
		into.addAll(page);
		return page.size() >= PAGE_SIZE;
	}

	/** Asks whether to delete the message; deleted, it leaves the list and done runs. */
	static void confirmDelete(final Context context, final AppContext app, final List<SystemMessage> list,
			final SystemMessage message, final Runnable done) {
		new AlertDialog.Builder(context).setTitle("删除消息").setMessage("确定删除这条消息吗？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						list.remove(message);
						done.run();
						new ServerRequest(app, new Handler(), 0, "json/message.jsp", "action", "msgdelete", "userid",
								app.getLoginUid(), "id", message.getId()).start();
					}
				}).setNegativeButton("取消", null).show();
	}
}
