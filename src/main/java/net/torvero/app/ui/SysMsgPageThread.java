package net.torvero.app.ui;

/** Loads a page of the system messages for the list (what: loadAction). */
class SysMsgPageThread extends Thread {

	private final ServerRequest request;

	SysMsgPageThread(SystemMessage activity, int pageIndex, int loadAction) {
		request = SysMessages.page(activity.app, activity.refreshHandler, loadAction, "sysmsglist", pageIndex);
	}

	@Override
	public void run() {
		request.run();
	}
}
