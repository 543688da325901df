/*
 * Opens the device detail screen for the E伴 wristband, passing its type, name, image address and
 * description as extras.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The device's block opens its description. */
class DetailClickListener implements View.OnClickListener {

	private final NeedEbanDeviceActivity activity;

	DetailClickListener(NeedEbanDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DeviceDetail.class);
		intent.putExtra("deviceType", "EBan");
		intent.putExtra("name", "E伴");
		// The image address is the site root joined to the device info's app file path.
		intent.putExtra("img", "http://m.app.example" + activity.deviceInfo.getAppFile());
		// The description is the sbNote extra this activity was started with, passed on unchanged.
		intent.putExtra("js", activity.getIntent().getStringExtra("sbNote"));
		activity.startActivity(intent);
	}
}
