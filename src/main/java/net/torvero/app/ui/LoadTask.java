package net.torvero.app.ui;

/**
 * Loads on a thread: a page of the services (PrivateCustomFragment1: what; page; the settings'
 * refresh is not told apart), or the reward a shake wins (TaskGetRewards: what msg).
 */
class LoadTask implements Runnable {

	private final Object owner;
	private final int what;
	private final int page;

	LoadTask(PrivateCustomFragment1 fragment, int what, int page, boolean refresh) {
		this.owner = fragment;
		this.what = what;
		this.page = page;
	}

	LoadTask(TaskGetRewards activity, int msg, boolean fromCache) {
		this.owner = activity;
		this.what = msg;
		this.page = 0;
	}

	@Override
	public void run() {
		if (owner instanceof PrivateCustomFragment1) {
			PrivateCustomFragment1 fragment = (PrivateCustomFragment1) owner;
			if (fragment.appContext != null) {
				ServicePages.send(fragment.appContext, fragment.handler, what, fragment.fragmentType,
						page < 1 ? 1 : page);
			}
		} else {
			TaskGetRewards activity = (TaskGetRewards) owner;
			new ServerRequest(activity.appContext, activity.handler, what, "json/task.jsp", "action", "shakereward",
					"userid", activity.appContext.getLoginUid(), "task_id", activity.taskId, "times",
					activity.rewardCount + 1).run();
		}
	}
}
