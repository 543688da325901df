package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the blood pressure guides (what: action; 1 the first page, 2 a next one). */
class XueyaLoadThread extends ServerRequest {

	XueyaLoadThread(DirectXueya activity, int action, String target, int catalog, Handler handler) {
		super(activity.appContext, handler, action, "json/xueya.jsp", "action", target, "userid",
				activity.appContext.getLoginUid(), "catalog", catalog, "page", action == 2 ? activity.position + 1 : 1);
		asList();
	}
}
