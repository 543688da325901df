package net.torvero.app.ui;

/** One frame of the sweep: the gauge turns a step; at the end of its sweep the animation stops. */
class ChartUpdater implements Runnable {

	private static final int STEP = 6;
	private final Drugsweep activity;
	private int swept;

	ChartUpdater(Drugsweep activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		swept += STEP;
		activity.startAngle = (activity.startAngle + STEP) % 360;
		if (swept >= activity.sweepAngle) {
			activity.animating = false;
		}
		if (activity.rootLayout != null && activity.rootLayout.getChildCount() > 0) {
			activity.rootLayout.getChildAt(0).invalidate();
		}
	}
}
