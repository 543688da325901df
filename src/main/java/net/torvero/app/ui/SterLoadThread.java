package net.torvero.app.ui;

/** The circle's pages load again (times: how often it was asked; tag: what asked), on the screen's thread. */
class SterLoadThread implements Runnable {

	private final QuanZi activity;

	SterLoadThread(QuanZi activity, int times, String tag, boolean reload) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
	}
}
