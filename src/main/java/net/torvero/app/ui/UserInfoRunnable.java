package net.torvero.app.ui;

/** Loads the user's personal centre figures (credits, level, vouchers, orders...) for its ui handler (what 1). */
class UserInfoRunnable extends ServerRequest {

	UserInfoRunnable(NewMyHealth2 activity) {
		super(activity.appContext, activity.uiHandler, 1, "json/login.jsp", "action", "userCenter", "userid",
				activity.appContext.getLoginUid());
	}
}
