package net.torvero.app.ui;

/** Loads the user's points, grade and the points left to the next grade (what: type on the tasks' handler). */
class LoadTasksRunnable implements Runnable {

	private final ServerRequest request;

	LoadTasksRunnable(TaskList activity, int type, boolean addScore) {
		request = new ServerRequest(activity.appContext, activity.handler, type, "json/task.jsp", "action", "userpoints",
				"userid", activity.appContext.getLoginUid(), "addscore", addScore ? 1 : 0);
	}

	@Override
	public void run() {
		request.run();
	}
}
