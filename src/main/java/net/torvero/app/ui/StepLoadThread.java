package net.torvero.app.ui;

/** Loads the day's sport records (what 1 on the page's handler). */
class StepLoadThread extends ServerRequest {

	StepLoadThread(MovementState fragment) {
		super(fragment.appContext, fragment.refreshHandler, 1, "json/sports.jsp", "action", "daysportlist", "userid",
				fragment.appContext.getLoginUid(), "date", fragment.uploadDate);
	}
}
