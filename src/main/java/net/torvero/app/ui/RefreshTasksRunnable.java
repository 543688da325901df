/*
 * Runs off the UI thread: it reloads the login user's tasks through ApiSigner and fills fresh main
 * and everyday lists. It then swaps these into the screen's lists on the UI thread.
 */
package net.torvero.app.ui;

import net.torvero.util.ApiSigner;

/** Reads the tasks' states again from the progress kept on the phone (then what: type, the lists show them). */
class RefreshTasksRunnable implements Runnable {

	private final TaskList activity;
	private final int type;

	RefreshTasksRunnable(TaskList activity, int type, boolean addScore) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void run() {
		final java.util.List<net.velsaro.app.bean.Task> main = new java.util.ArrayList<net.velsaro.app.bean.Task>();
		final java.util.List<net.velsaro.app.bean.Task> every = new java.util.ArrayList<net.velsaro.app.bean.Task>();
		ApiSigner.loadUserTasks(activity.appContext, String.valueOf(activity.appContext.getLoginUid()));
		ApiSigner.fillTasks(activity, main, every);
		// The screen's lists are only touched on the UI thread, and the handler message is sent
		// after the swap so that it sees the new contents.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.mainTasks.clear();
				activity.mainTasks.addAll(main);
				activity.everyTasks.clear();
				activity.everyTasks.addAll(every);
				activity.handler.sendEmptyMessage(type);
			}
		});
	}
}
