package cn.garrotro.kangwei;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a scanning screen that has had no activity for five minutes, so the camera doesn't run
 * on unattended.
 */
public final class InactivityTimer {

	private static final long INACTIVITY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimer(final Activity activity) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	/** Something happened: the five minutes start again. */
	public void onActivity() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
