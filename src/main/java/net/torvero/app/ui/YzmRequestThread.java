package net.torvero.app.ui;

import android.os.Handler;

/** Sends the SMS code to the number (what 1). */
class YzmRequestThread extends ServerRequest {

	YzmRequestThread(Certification activity, String phone, Handler handler) {
		super(activity.appContext, handler, 1, "json/login.jsp", "action", "sendSmsCode", "mobile", phone, "type", 3);
	}
}
