package net.torvero.app.ui;

import android.widget.Toast;

/**
 * The meter's connection changed (on the screen's thread): once connected, its description (the
 * message) is bound to the user; else the status shows.
 */
class ConnectStatusUiTask implements Runnable {

	private final BluetoothBinding activity;
	private final Object status;
	private final String message;

	ConnectStatusUiTask(BluetoothBinding activity, Object status, String message) {
		this.activity = activity;
		this.status = status;
		this.message = message;
	}

	@Override
	public void run() {
		if (String.valueOf(status).toUpperCase().contains("CONNECTED") && !String.valueOf(status).toUpperCase().contains("DIS")) {
			activity.requestBinding(message);
		} else if (activity.isVisible) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
