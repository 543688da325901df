package net.torvero.app.ui;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import net.torvero.app.AppContext;

/**
 * The about screen's update button: compares the installed version with the latest one the home
 * screen learned (setting "appLatestVersion") and says whether there is a newer one.
 */
class AboutUpdateClickListener implements View.OnClickListener {

	private final About activity;

	AboutUpdateClickListener(About activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String installed;
		try {
			installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			installed = "";
		}
		String latest = ((AppContext) activity.getApplication()).getProperty("appLatestVersion");
		if (latest == null || latest.length() == 0 || latest.equals(installed)) {
			Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "发现新版本 " + latest, Toast.LENGTH_SHORT).show();
		}
	}
}
