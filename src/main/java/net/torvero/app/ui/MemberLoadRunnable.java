package net.torvero.app.ui;

/** Loads a page of the circle's members (what 1 the first page, 2 a next one). */
class MemberLoadRunnable implements Runnable {

	private final ServerRequest request;

	MemberLoadRunnable(SterMember activity, int pageIndex, boolean refresh) {
		request = new ServerRequest(activity.appContext, activity.handler, pageIndex <= 1 ? 1 : 2, "json/ster.jsp",
				"action", "sterMembers", "fs_id", activity.fsId, "page", pageIndex, "pagesize",
				activity.appContext.getPageSize());
	}

	@Override
	public void run() {
		request.run();
	}
}
