package net.torvero.app.ui;

import android.content.pm.PackageManager;

/** Checks whether the app is installed on the phone (init handler: 1 installed, 0 not). */
class DeviceAppListThread extends Thread {

	private final DeviceAppDetail activity;

	DeviceAppListThread(DeviceAppDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean installed;
		try {
			activity.getPackageManager().getPackageInfo(String.valueOf(activity.packageName), 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		activity.initHandler.sendEmptyMessage(installed ? 1 : 0);
	}
}
