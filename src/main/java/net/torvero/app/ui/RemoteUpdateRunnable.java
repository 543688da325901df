package net.torvero.app.ui;

/** Changes the user's password on the server (what 2 on the profile's handler). */
class RemoteUpdateRunnable extends ServerRequest {

	RemoteUpdateRunnable(EditMyProfile activity) {
		super(activity.appContext, EditMyProfile.handler, 2, "json/login.jsp", "action", "modifyPassword", "userid",
				activity.appContext.getLoginUid(), "oldpwd", activity.oldPassword, "newpwd", activity.newPassword);
	}
}
