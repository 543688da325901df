package net.torvero.app.ui;

import android.os.Handler;

/** Loads the health index data of the code (healthcodedata) for the user (what: action). */
class MyhealthRequestThread extends ServerRequest {

	MyhealthRequestThread(NewMyhealth activity, int action, int loadMode, String code, int pageIndex, Handler handler) {
		super(activity.appContext, handler, action, "json/health.jsp", "action", code, "userid",
				activity.appContext.getLoginUid(), "memberid", activity.user.getMemberId(), "page", pageIndex, "mode",
				loadMode);
	}
}
