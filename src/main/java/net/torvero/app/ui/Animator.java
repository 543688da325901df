package net.torvero.app.ui;

/** One frame of the gauge's animation: moves its value a step toward the target. */
class Animator implements Runnable {

	private final Draw_Slimming view;

	Animator(Draw_Slimming view) {
		this.view = view;
	}

	boolean done() {
		return view.increment >= 0 ? view.currentValue >= view.targetValue : view.currentValue <= view.targetValue;
	}

	@Override
	public void run() {
		float next = view.currentValue + view.increment;
		view.currentValue = view.increment >= 0 ? Math.min(next, view.targetValue) : Math.max(next, view.targetValue);
		view.invalidate();
	}
}
