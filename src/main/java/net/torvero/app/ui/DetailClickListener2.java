/*
 * Shows the device's name and parameter text in a dialog whose single button only closes it.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.view.View;

/** The device's row shows its description and parameters. */
class DetailClickListener2 implements View.OnClickListener {

	private final BuyDeviceActivity activity;

	DetailClickListener2(BuyDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Null parameters show an empty message.
		new AlertDialog.Builder(activity).setTitle(activity.deviceName)
				.setMessage(activity.params == null ? "" : activity.params).setPositiveButton("确定", null).show();
	}
}
