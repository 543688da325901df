package net.torvero.app.ui;

/** Reports the task done, for its reward (what 2 on the reward screen's handler: how many shakes it gives). */
class Task implements Runnable {

	private final ServerRequest request;

	Task(TaskGetRewards activity, String taskId) {
		request = new ServerRequest(activity.appContext, activity.handler, 2, "json/task.jsp", "action", "taskfinish",
				"userid", activity.appContext.getLoginUid(), "task_id", taskId);
	}

	@Override
	public void run() {
		request.run();
	}
}
