package net.torvero.app.ui;

import android.os.Message;

/** Loads the user's centre figures (sign-in, credits, grade, medal, vouchers) for the settings (what 1; arg1 1 shows a failure). */
class UserInfoFetcher implements Runnable {

	private final Settings activity;
	private final boolean displayMsg;

	UserInfoFetcher(Settings activity, boolean displayMsg) {
		this.activity = activity;
		this.displayMsg = displayMsg;
	}

	@Override
	public void run() {
		ServerRequest request = new ServerRequest(activity.appContext, activity.handler, 1, "json/login.jsp", "action",
				"userCenter", "userid", activity.appContext.getLoginUid());
		request.run();
	}
}
