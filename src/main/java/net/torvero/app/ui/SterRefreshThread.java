package net.torvero.app.ui;

/** The circle's pages load again, on the screen's thread. */
class SterRefreshThread implements Runnable {

	private final QuanZi activity;

	SterRefreshThread(QuanZi activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
	}
}
