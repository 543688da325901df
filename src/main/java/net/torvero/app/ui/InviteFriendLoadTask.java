package net.torvero.app.ui;

/**
 * Loads a page of the friends who may be invited into the circle, found by the keyword (all when
 * empty); what: requestType.
 */
class InviteFriendLoadTask extends ServerRequest {

	InviteFriendLoadTask(InviteFriend activity, int requestType, int pageNum, String keyword) {
		super(activity.appContext, activity.handler, requestType, "json/friendster.jsp", "action", "friendList",
				"userid", activity.appContext.getLoginUid(), "fs_id", activity.getIntent().getIntExtra("friendsterId", 0),
				"keyword", keyword, "page", pageNum, "count", activity.appContext.getPageSize());
	}
}
