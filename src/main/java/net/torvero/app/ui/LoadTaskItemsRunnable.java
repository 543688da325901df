package net.torvero.app.ui;

/** Loads the user's points and grade for the health tree (what: point on its handler). */
class LoadTaskItemsRunnable implements Runnable {

	private final ServerRequest request;

	LoadTaskItemsRunnable(TaskList2 activity, int point) {
		request = new ServerRequest(TaskList2.appContext, activity.handler, point, "json/task.jsp", "action",
				"userpoints", "userid", TaskList2.appContext.getLoginUid());
	}

	@Override
	public void run() {
		request.run();
	}
}
