package net.torvero.app.ui;

/** Loads the bonus the member has earned (what: action). */
class BonusInfoLoadTask extends ServerRequest {

	BonusInfoLoadTask(GuanaibaoBonusAcitivity activity, int action, boolean online) {
		super(activity.appContext, activity.handler, action, "json/shop.jsp", "action", "bonusInfo", "userid",
				activity.appContext.getLoginUid(), "privateid", activity.privateId, "currentid", activity.currentId);
	}
}
