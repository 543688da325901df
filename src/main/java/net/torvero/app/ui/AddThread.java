package net.torvero.app.ui;

/** Invites the user found by the keyword into the family (what 2 on the message handler). */
class AddThread extends ServerRequest {

	AddThread(Familylove activity, String keyword) {
		super(activity.app, activity.messageHandler, 2, "json/friendster.jsp", "action", "inviteMember", "userid",
				activity.app.getLoginUid(), "fs_id", activity.familyId, "keyword", keyword);
	}
}
