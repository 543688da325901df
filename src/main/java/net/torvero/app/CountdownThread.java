package net.torvero.app;

import android.os.Handler;

/**
 * Counts the start screen's seconds down, one message a second (the seconds left), then 0.
 */
class CountdownThread extends Thread {

	private final AppStart activity;
	private final int seconds;
	private final Handler handler;

	CountdownThread(AppStart activity, int seconds, Handler handler) {
		this.activity = activity;
		this.seconds = seconds;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			for (int left = seconds; left > 0 && !activity.clicked; left--) {
				handler.sendEmptyMessage(left);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			return;
		}
		handler.sendEmptyMessage(0);
	}
}
