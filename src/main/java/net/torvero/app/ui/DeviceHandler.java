/*
 * Main-thread handler for the blood pressure meter service. On a measurement result it opens the
 * report screen, passing the service's static readings as string extras. On a connection change or
 * a measuring error it shows the message's object as a toast.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The meter service's events: a saved measurement opens its report (values, levels, trend); a
 * connection change or an error is shown.
 */
class DeviceHandler extends Handler {

	private final Bluetooth37Service service;

	DeviceHandler(Bluetooth37Service service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Bluetooth37Service.MSG_MEASURE_RESULT:
			Intent intent = new Intent(service, Bloodpressure_Report.class);
			// The report is started from a service rather than an activity, so it needs a new
			// task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("time", Bluetooth37Service.measureTime);
			// The readings come from static fields of the service, so they must be set before the
			// result message is sent.
			intent.putExtra("hight", String.valueOf(Bluetooth37Service.systolicValue));
			intent.putExtra("low", String.valueOf(Bluetooth37Service.diastolicValue));
			intent.putExtra("speed", String.valueOf(Bluetooth37Service.heartRateValue));
			intent.putExtra("bl", String.valueOf(Bluetooth37Service.pressureLevel));
			intent.putExtra("hl", String.valueOf(Bluetooth37Service.pulseLevel));
			// A trend level of 0 is passed as an empty string and any other level as its digits.
			intent.putExtra("bt", Bluetooth37Service.trendLevel == 0 ? "" : String.valueOf(Bluetooth37Service.trendLevel));
			service.startActivity(intent);
			break;
		// Both cases show msg.obj as text, and a null obj shows as "null".
		case Bluetooth37Service.MSG_CONNECTED:
		case Bluetooth37Service.MSG_MEASURE_ERROR:
			Toast.makeText(service, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
