/*
 * Opens the bluetooth bind or unbind screen for the tapped meter and waits for its result.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.BloodPressureDevice;

/** A meter of the list: binds it through bluetooth, as the screen for its kind does. */
class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {

	private final BloodpressureBinding activity;

	DeviceItemClickListener2(BloodpressureBinding activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not a meter are ignored.
		if (!(item instanceof BloodPressureDevice)) {
			return;
		}
		BloodPressureDevice device = (BloodPressureDevice) item;
		// A connected meter goes to the unbind screen and any other to the bind screen; both get
		// its device name.
		Intent intent = new Intent(activity, device.isConnected() ? BluetoothUnBinding.class : BluetoothBinding.class);
		intent.putExtra("device_name", device.getDeviceName());
		// The request code lets the activity's result handling recognise this return.
		activity.startActivityForResult(intent, BloodpressureBinding.DEVICE_REQUEST_CODE);
	}
}
