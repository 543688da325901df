package net.torvero.app.ui;

import android.os.Handler;

/** Loads the app's details: description, package, screenshots (what: mode). */
class DeviceAppRequestThread extends ServerRequest {

	DeviceAppRequestThread(DeviceAppDetail activity, int mode, Handler handler) {
		super(activity.appContext, handler, mode, "json/sysapp.jsp", "action", "appDetail", "id", activity.app.getId());
	}
}
