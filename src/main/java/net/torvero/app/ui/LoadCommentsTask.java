package net.torvero.app.ui;

/** Loads the comments of the order given (what 131073: the post and its first page). */
class LoadCommentsTask implements Runnable {

	private final ServerRequest request;

	LoadCommentsTask(PostDetails activity, String order) {
		request = PostRequests.request(activity, 131073, "artDetail", "page", 1, "order",
				order == null ? PostRequests.order(activity) : order);
	}

	@Override
	public void run() {
		request.run();
	}
}
