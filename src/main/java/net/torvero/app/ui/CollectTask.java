/*
 * Builds the collect request once in the constructor, on the caller's thread, and only sends it
 * when run.
 */
package net.torvero.app.ui;

/** Collects the post. */
class CollectTask implements Runnable {

	private final ServerRequest request;

	CollectTask(PostDetails activity) {
		request = PostRequests.request(activity, PostRequests.COLLECTED, "collectArt");
	}

	@Override
	public void run() {
		request.run();
	}
}
