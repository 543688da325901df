/*
 * Builds one topicList request for the circle's fs_id at construction; run only performs it, so
 * the page number is fixed when the task is made.
 */
package net.torvero.app.ui;

/** Loads the topic's posts (what: action; 131073 afresh, 131074 the next page). */
class TopicLoadTask implements Runnable {

	private final ServerRequest request;

	TopicLoadTask(TopicSter activity, int action, boolean hasPage) {
		// 131074 asks for pageSize + 1; any other action asks for page 1.
		request = new ServerRequest(activity.appContext, activity.handler, action, "json/ster.jsp", "action",
				"topicList", "userid", activity.appContext.getLoginUid(), "fs_id", activity.pageData.optInt("fs_id"),
				"page", action == 131074 ? activity.pageSize + 1 : 1);
	}

	@Override
	public void run() {
		request.run();
	}
}
