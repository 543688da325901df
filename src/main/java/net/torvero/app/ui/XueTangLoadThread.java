package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the blood sugar guides (what: action; 1 the first page, 2 a next one). */
class XueTangLoadThread extends ServerRequest {

	XueTangLoadThread(DirectXueTang activity, int action, int catalog, Handler handler) {
		super(activity.appContext, handler, action, "json/xuetang.jsp", "action", "bloodsugarguidelist", "userid",
				activity.appContext.getLoginUid(), "catalog", catalog, "page", action == 2 ? activity.position + 1 : 1);
		asList();
	}
}
