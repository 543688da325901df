package net.torvero.app.ui;

/** Runs the gauge's animation: a frame every 20 ms on the view's thread until it is done. */
class AnimationThread extends Thread {

	private final Draw_Slimming view;
	private final Animator animator;

	AnimationThread(Draw_Slimming view, Animator animator) {
		this.view = view;
		this.animator = animator;
	}

	@Override
	public void run() {
		try {
			for (int frame = 0; frame < 1000 && !animator.done(); frame++) {
				view.post(animator);
				Thread.sleep(20);
			}
		} catch (InterruptedException e) {
			return;
		}
	}
}
