package net.torvero.app.ui;

/** Signs the user in for the day (what 2 on the personal centre's ui handler). */
class SignInRunnable extends ServerRequest {

	SignInRunnable(NewMyHealth2 activity) {
		super(activity.appContext, activity.uiHandler, 2, "json/login.jsp", "action", "signin", "userid",
				activity.appContext.getLoginUid());
	}
}
