/*
 * Sends the post's loveArt request, built once at construction, with what PostRequests.LIKED.
 */
package net.torvero.app.ui;

/** Likes the post. */
class LikeTask implements Runnable {

	private final ServerRequest request;

	LikeTask(PostDetails activity) {
		request = PostRequests.request(activity, PostRequests.LIKED, "loveArt");
	}

	@Override
	public void run() {
		request.run();
	}
}
