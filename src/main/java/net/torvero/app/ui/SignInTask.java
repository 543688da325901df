package net.torvero.app.ui;

/** Signs the user in for the day (what 2 on the settings' handler). */
class SignInTask extends ServerRequest {

	SignInTask(Settings activity) {
		super(activity.appContext, activity.handler, 2, "json/login.jsp", "action", "signin", "userid",
				activity.appContext.getLoginUid());
	}
}
