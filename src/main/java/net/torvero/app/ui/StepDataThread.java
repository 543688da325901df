package net.torvero.app.ui;

/** Loads the user's sport target (what 1 on the page's update handler). */
class StepDataThread extends ServerRequest {

	StepDataThread(MovementState fragment) {
		super(fragment.appContext, fragment.updateHandler, 1, "json/sports.jsp", "action", "sporttarget", "userid",
				fragment.appContext.getLoginUid());
	}
}
