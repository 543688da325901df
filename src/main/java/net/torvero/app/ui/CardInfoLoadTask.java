package net.torvero.app.ui;

/** Loads the private service's bound cash-back card (what: action). */
class CardInfoLoadTask extends ServerRequest {

	CardInfoLoadTask(GuanaibaoBonusAcitivity activity, int action, boolean online) {
		super(activity.appContext, activity.handler, action, "json/shop.jsp", "action", "bankCard", "userid",
				activity.appContext.getLoginUid(), "privateid", activity.privateId, "currentid", activity.currentId);
	}
}
