package net.torvero.app.ui;

/** Loads the user's patients again (what: pageId). */
class LoadIllPersonsTask extends ServerRequest {

	LoadIllPersonsTask(ConfirmReservation activity, int pageId) {
		super(activity.app, activity.handler, pageId, "json/registering.jsp", "action", "patientList", "userid",
				activity.app.getLoginUid());
	}
}
