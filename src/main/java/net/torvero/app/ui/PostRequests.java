package net.torvero.app.ui;

/** The requests of a circle's post (json/ster.jsp): each answer goes to the post screen's handler. */
final class PostRequests {

	static final int LIKED = 2;
	static final int COLLECTED = 3;
	static final int ESSENCE = 4;
	static final int TOP = 5;
	static final int COMMENTED = 6;
	static final int REPORTED = 7;
	static final int DELETED = 8;
	static final int SHARED = 9;

	private PostRequests() {
	}

	static ServerRequest request(PostDetails activity, int what, String action, Object... more) {
		Object[] params = new Object[6 + more.length];
		params[0] = "action";
		params[1] = action;
		params[2] = "userid";
		params[3] = activity.appContext.getLoginUid();
		params[4] = "fs_art_id";
		params[5] = activity.fsArtId;
		System.arraycopy(more, 0, params, 6, more.length);
		return new ServerRequest(activity.appContext, activity.handler, what, "json/ster.jsp", params);
	}

	/** The order of the comments the title names: all, the poster's only, the newest first. */
	static String order(PostDetails activity) {
		String title = activity.titleText.getText().toString();
		return title.contains("楼主") ? "owner" : title.contains("最新") ? "newest" : "all";
	}
}
