/*
 * Sets the animating flag, then posts the updater to the UI thread up to 200 times, 30 ms apart;
 * that is at most about 6 seconds.
 */
package net.torvero.app.ui;

/** Runs the sweep: a frame every 30 ms while it animates. */
class ChartRenderThread extends Thread {

	private final Drugsweep activity;
	private final ChartUpdater updater;

	ChartRenderThread(Drugsweep activity, ChartUpdater updater) {
		this.activity = activity;
		this.updater = updater;
	}

	@Override
	public void run() {
		activity.animating = true;
		try {
			// The loop stops early once ChartUpdater clears animating at the end of the sweep.
			for (int frame = 0; frame < 200 && activity.animating; frame++) {
				activity.runOnUiThread(updater);
				Thread.sleep(30);
			}
		} catch (InterruptedException e) {
			return;
		}
	}
}
