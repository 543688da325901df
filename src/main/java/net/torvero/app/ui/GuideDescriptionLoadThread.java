package net.torvero.app.ui;

/** Loads the text of a guide (its "id" and "type" from the screen's extras; what 1). */
class GuideDescriptionLoadThread extends ServerRequest {

	GuideDescriptionLoadThread(Direct_Description1 activity) {
		super(activity.appContext, activity.handler, 1,
				activity.extras != null && "bloodsugar".equals(activity.extras.getString("type")) ? "json/xuetang.jsp"
						: "json/xueya.jsp",
				"action", "guideDetail", "id", activity.extras == null ? "" : activity.extras.getString("id"));
		asList();
	}
}
