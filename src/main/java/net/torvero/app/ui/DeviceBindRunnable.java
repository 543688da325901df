package net.torvero.app.ui;

/** Unbinds the member's wristband, as the unbind dialog asks (what: requestType). */
class DeviceBindRunnable extends ServerRequest {

	DeviceBindRunnable(EBanDeviceBindingActivity activity, int requestType, boolean showProgress) {
		super(activity.appContext, activity.mHandler, requestType, "json/sysapp.jsp", "action", "ebanUnbind", "userid",
				activity.appContext.getLoginUid(), "currentid", activity.currentId, "privateid", activity.privateId);
	}
}
