package net.torvero.app.ui;

import android.widget.Toast;

/** The picture could not be loaded: says so and closes the zoom. */
class LoadFailCallback implements Runnable {

	private final ImageZoomDialog activity;
	private final String message;

	LoadFailCallback(ImageZoomDialog activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
