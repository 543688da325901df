package net.torvero.app.ui;

import android.os.Handler;

/** Marks the circle notice read on the server (what: isLook). */
class MiaoQuanMarkReadThread extends ServerRequest {

	MiaoQuanMarkReadThread(MessageOfMiaoQuanDetail activity, int isLook, Handler handler) {
		super(activity.appContext, handler, isLook, "json/message.jsp", "action", "miaoquanmsgread", "userid",
				activity.appContext.getLoginUid(), "id", activity.id, "is_look", isLook);
	}
}
