package net.torvero.app.ui;

/** Loads whether the member has a bound wristband, and his private service (what: requestType). */
class DeviceLoadRunnable extends ServerRequest {

	DeviceLoadRunnable(EBanDeviceBindingActivity activity, int requestType, boolean showProgress) {
		super(activity.appContext, activity.mHandler, requestType, "json/sysapp.jsp", "action", "ebanDevice", "userid",
				activity.appContext.getLoginUid(), "currentid", activity.currentId);
	}
}
