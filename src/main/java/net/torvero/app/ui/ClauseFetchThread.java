package net.torvero.app.ui;

import android.os.Handler;

/** Loads the terms of service (the screen keeps them and tells the handler 1; 0 when they didn't come). */
class ClauseFetchThread extends Thread {

	private final Clause activity;
	private final Handler handler;

	ClauseFetchThread(Clause activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (!activity.loadClauseContent()) {
			handler.sendEmptyMessage(0);
		}
	}
}
