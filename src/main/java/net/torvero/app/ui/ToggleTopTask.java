package net.torvero.app.ui;

/** Puts the post on top of the circle (1), or takes it down (0) (a manager's right). */
class ToggleTopTask implements Runnable {

	private final ServerRequest request;

	ToggleTopTask(PostDetails activity, int isTop) {
		request = PostRequests.request(activity, PostRequests.TOP, "topArt", "is_top", isTop);
	}

	@Override
	public void run() {
		request.run();
	}
}
