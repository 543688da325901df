package net.torvero.app.ui;

import android.os.Handler;

/** Sends the SMS code for finding the password to the number (what 1). */
class CodeRequestThread extends ServerRequest {

	CodeRequestThread(ForgotPassword activity, String phone, Handler handler) {
		super(activity.appContext, handler, 1, "json/login.jsp", "action", "sendSmsCode", "mobile", phone, "type", 2);
	}
}
