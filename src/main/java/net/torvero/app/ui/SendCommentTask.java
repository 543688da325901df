package net.torvero.app.ui;

/** Sends a comment on the post (new) or a reply to the comment of the tag. */
class SendCommentTask implements Runnable {

	private final ServerRequest request;

	SendCommentTask(PostDetails activity, int tag, String text, boolean isNew) {
		request = PostRequests.request(activity, PostRequests.COMMENTED, "addComment", "content", text, "reply_id",
				isNew ? 0 : tag);
	}

	@Override
	public void run() {
		request.run();
	}
}
