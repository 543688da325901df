package net.torvero.app.ui;

/** Sends the profile to the health plan's server, signed (what 3 on the profile's handler). */
class ProfileUploadRunnable extends ServerRequest {

	ProfileUploadRunnable(EditMyProfile activity, String signature, String time, String birthday, String height,
			String weight) {
		super(activity.appContext, EditMyProfile.handler, 3, "json/health.jsp", "action", "modifyUserInfo", "userid",
				activity.appContext.getLoginUid(), "api_sig", signature, "time", time, "sex", activity.sexCode,
				"birthday", birthday, "height", height, "weight", weight);
	}
}
