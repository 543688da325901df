package net.torvero.app.ui;

import android.os.Handler;

/**
 * Counts the user's own apps, then loads a page of the apps that go with the device type (what:
 * type; 1 the first load, 2 after an install).
 */
class ScanThread extends Thread {

	private final MovementUploadDevice activity;
	private final int type;
	private final int page;
	private final Handler handler;

	ScanThread(MovementUploadDevice activity, int type, int page, Handler handler) {
		this.activity = activity;
		this.type = type;
		this.page = page;
		this.handler = handler;
	}

	@Override
	public void run() {
		activity.userAppCount = activity.scanUserApps();
		new ServerRequest(activity.appContext, handler, type, "json/device.jsp", "action", "deviceapps", "userid",
				activity.appContext.getLoginUid(), "devicetype", activity.deviceType, "page", page, "count", 20).run();
	}
}
