package net.torvero.app.ui;

/**
 * Loads the post and a page of its comments (what: handleType; 131073 afresh, 131074 the next
 * page), in the order the title names.
 */
class LoadListTask implements Runnable {

	private final ServerRequest request;

	LoadListTask(PostDetails activity, int handleType, boolean clearData) {
		request = PostRequests.request(activity, handleType, "artDetail", "page",
				handleType == 131074 ? activity.pageIndex + 1 : 1, "order", PostRequests.order(activity));
	}

	@Override
	public void run() {
		request.run();
	}
}
