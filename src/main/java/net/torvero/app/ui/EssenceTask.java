package net.torvero.app.ui;

/** Marks the post as one of the circle's best, or not any more (a manager's right). */
class EssenceTask implements Runnable {

	private final ServerRequest request;

	EssenceTask(PostDetails activity) {
		request = PostRequests.request(activity, PostRequests.ESSENCE, "jingArt", "is_jing",
				activity.details.optInt("is_jing", 0) == 0 ? 1 : 0);
	}

	@Override
	public void run() {
		request.run();
	}
}
