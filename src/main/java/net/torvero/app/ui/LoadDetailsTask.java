/*
 * When run, requests artDetail page 1 in the screen's current order with what 1. The request is
 * built at construction.
 */
package net.torvero.app.ui;

/** Loads the post alone (what 1). */
class LoadDetailsTask implements Runnable {

	private final ServerRequest request;

	LoadDetailsTask(PostDetails activity) {
		request = PostRequests.request(activity, 1, "artDetail", "page", 1, "order", PostRequests.order(activity));
	}

	@Override
	public void run() {
		request.run();
	}
}
