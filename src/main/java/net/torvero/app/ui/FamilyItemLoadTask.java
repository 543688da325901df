package net.torvero.app.ui;

/** Loads the member's card: his mobile, his private service and his health score (what: reqType). */
class FamilyItemLoadTask extends ServerRequest {

	FamilyItemLoadTask(FamilyItemActivity activity, int reqType, boolean refresh) {
		super(activity.appContext, activity.handler, reqType, "json/friendster.jsp", "action", "memberInfo", "userid",
				activity.appContext.getLoginUid(), "memberid", activity.familyItem.getUserId());
	}
}
