package net.torvero.app.ui;

/** Keeps the circle's labels (what 1 on the label screen's handler). */
class SubmitLabelRunnable implements Runnable {

	private final ServerRequest request;

	SubmitLabelRunnable(SterLabel activity) {
		request = new ServerRequest(activity.appContext, activity.handler, 1, "json/ster.jsp", "action", "saveTags",
				"userid", activity.appContext.getLoginUid(), "fs_id", activity.sterInfo.optInt("fs_id"), "fs_tag",
				activity.tagAdapter.joinTags());
	}

	@Override
	public void run() {
		request.run();
	}
}
