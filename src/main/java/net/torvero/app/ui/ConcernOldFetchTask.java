package net.torvero.app.ui;

/** Loads one elder's card (what 3 on the load handler). */
class ConcernOldFetchTask extends ServerRequest {

	ConcernOldFetchTask(ConcernOld activity, int id, String token, boolean initial) {
		super(activity.app, activity.loadHandler, 3, "json/friendster.jsp", "action", "memberInfo", "userid",
				activity.app.getLoginUid(), "memberid", id, "token", token);
	}
}
