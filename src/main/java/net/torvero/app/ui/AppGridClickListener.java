/*
 * Starts the app for the tapped grid item, using the package manager's launch intent for its
 * package name.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.velsaro.app.bean.DeviceApp;

/** An installed app of the grid starts. */
class AppGridClickListener implements AdapterView.OnItemClickListener {

	private final MovementUploadDevice activity;

	AppGridClickListener(MovementUploadDevice activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// An item that is not a DeviceApp is ignored.
		if (!(item instanceof DeviceApp)) {
			return;
		}
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(((DeviceApp) item).getPackageName());
		// getLaunchIntentForPackage returns null when the package has no launcher activity or is
		// not installed, so a toast is shown instead.
		if (launch == null) {
			Toast.makeText(activity, "无法打开该应用", Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivity(launch);
		}
	}
}
