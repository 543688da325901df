package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the circle notices (what: mode; 1 the first page afresh, 2 a next one). */
class MiaoQuanPageThread extends ServerRequest {

	MiaoQuanPageThread(MessageOfMiaoQuan activity, int mode, int page, Handler handler) {
		super(activity.appContext, handler, mode, "json/message.jsp", "action", "miaoquanmsglist", "userid",
				activity.appContext.getLoginUid(), "page", page, "count", SysMessages.PAGE_SIZE);
		asList();
	}
}
