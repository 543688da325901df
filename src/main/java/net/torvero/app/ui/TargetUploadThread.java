package net.torvero.app.ui;

/** Keeps the sport target on the server (what 3 on the page's update handler). */
class TargetUploadThread extends ServerRequest {

	TargetUploadThread(MovementState fragment) {
		super(fragment.appContext, fragment.updateHandler, 3, "json/sports.jsp", "action", "savesporttarget", "userid",
				fragment.appContext.getLoginUid(), "target", fragment.targetSteps);
	}
}
