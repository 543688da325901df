package net.torvero.app.ui;

/**
 * Changes the user's password on the server (what 2 on the profile's handler), or one field of the
 * profile (what 3: the field's number and its new value; flag: whether the profile loads again).
 */
class RemoteUpdateRunnable extends ServerRequest {

	RemoteUpdateRunnable(EditMyProfile activity) {
		super(activity.appContext, EditMyProfile.handler, 2, "json/login.jsp", "action", "modifyPassword", "userid",
				activity.appContext.getLoginUid(), "oldpwd", activity.oldPassword, "newpwd", activity.newPassword);
	}

	RemoteUpdateRunnable(EditMyProfile activity, int field, String value, boolean flag) {
		super(activity.appContext, EditMyProfile.handler, 3, "json/login.jsp", "action", "modifyUserInfo", "userid",
				activity.appContext.getLoginUid(), "field", field, "value", value, "reload", flag ? 1 : 0);
	}
}
