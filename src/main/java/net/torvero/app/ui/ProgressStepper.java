package net.torvero.app.ui;

/** One frame of the ring's animation: moves its end a step toward the value it shows. */
class ProgressStepper implements Runnable {

	private final DrawChart chart;

	ProgressStepper(DrawChart chart) {
		this.chart = chart;
	}

	/** Whether the ring has reached the value. */
	boolean done() {
		return chart.position >= chart.lastPosition;
	}

	@Override
	public void run() {
		chart.position = (int) Math.min(chart.lastPosition, chart.position + Math.max(1, chart.stepSize));
		chart.invalidate();
	}
}
