package net.torvero.app.ui;

/**
 * Binds the scanned device ("number@type") to the member (currentId) on the server; the screen's
 * scanHandler gets what with the answer, or -1 when there was none.
 */
class BindDeviceTask extends ServerRequest {

	BindDeviceTask(QREbanCodeActivity activity, String code, int what) {
		super(activity.appContext, activity.scanHandler, what, "json/sysapp.jsp", "action", "bindDevice", "userid",
				activity.appContext.getLoginUid(), "memberid", activity.currentId, "code", code);
	}
}
