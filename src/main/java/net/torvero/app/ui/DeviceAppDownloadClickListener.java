/*
 * Opens the app when it can be launched, else its market page. It warns when there is no package
 * name or no market app to handle the link.
 */
package net.torvero.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * The app's button: an installed app opens; else its store page opens to get it.
 */
class DeviceAppDownloadClickListener implements View.OnClickListener {

	private final DeviceAppDetail activity;

	DeviceAppDownloadClickListener(DeviceAppDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The package name from the detail reply wins over the one carried by the app item.
		String pkg = activity.packageName != null ? activity.packageName : activity.app.getPackageName();
		if (pkg == null || pkg.length() == 0) {
			Toast.makeText(activity, "暂无下载地址", Toast.LENGTH_SHORT).show();
			return;
		}
		// This intent is null unless the package is installed with a launcher activity; then the
		// market link is used instead.
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(pkg);
		try {
			activity.startActivity(launch != null ? launch
					: new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可用的应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
