package net.torvero.app.ui;

/**
 * Fills the reward's progress a step at a time (every 30 ms, to the full), then the reward stays
 * shown.
 */
class TaskDetailNewRefresher implements Runnable {

	private final TaskDetailNew activity;

	TaskDetailNewRefresher(TaskDetailNew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressWidget == null) {
			return;
		}
		int max = activity.progressWidget.getMax();
		int next = Math.min(max, activity.progressWidget.getProgress() + Math.max(1, max / 30));
		activity.progressWidget.setProgress(next);
		if (next < max) {
			activity.handler.postDelayed(this, 30);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
