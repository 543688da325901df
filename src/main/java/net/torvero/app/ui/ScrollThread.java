package net.torvero.app.ui;

/** Runs the chart's fling: a frame every 16 ms on the view's thread until it has come to rest. */
class ScrollThread extends Thread {

	private final Draw_Zhu chart;
	private final ScrollCallback callback;

	ScrollThread(Draw_Zhu chart, ScrollCallback callback) {
		this.chart = chart;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			for (int frame = 0; frame < 120 && !callback.done(); frame++) {
				chart.post(callback);
				Thread.sleep(16);
			}
		} catch (InterruptedException e) {
			return;
		}
	}
}
