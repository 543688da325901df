package net.torvero.app.ui;

/** Syncs the member's wristband data from an offset (what: requestType). */
class DeviceRequestRunnable extends ServerRequest {

	DeviceRequestRunnable(EBanDeviceBindingActivity activity, int requestType, int offset, boolean showProgress) {
		super(activity.appContext, activity.mHandler, requestType, "json/sysapp.jsp", "action", "ebanSync", "userid",
				activity.appContext.getLoginUid(), "currentid", activity.currentId, "offset", offset);
	}
}
