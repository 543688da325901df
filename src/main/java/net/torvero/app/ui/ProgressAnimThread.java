package net.torvero.app.ui;

/** Runs the ring's animation: a frame every 10 ms on the view's thread until it is done. */
class ProgressAnimThread extends Thread {

	private final DrawChart chart;
	private final ProgressStepper stepper;

	ProgressAnimThread(DrawChart chart, ProgressStepper stepper) {
		this.chart = chart;
		this.stepper = stepper;
	}

	@Override
	public void run() {
		try {
			while (!stepper.done()) {
				chart.post(stepper);
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			return;
		}
	}
}
