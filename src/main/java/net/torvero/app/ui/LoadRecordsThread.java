package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The page of the index loads its day afresh (what 2 on the handler, arg1 the index). */
class LoadRecordsThread extends Thread {

	private final int index;
	private final Handler handler;

	LoadRecordsThread(MovementMain activity, int index, Handler handler) {
		this.index = index;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message.obtain(handler, 2, index, 0).sendToTarget();
	}
}
