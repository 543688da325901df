package net.torvero.app.ui;

/** Loads the user's patients for the order (what: pageType). */
class QueryReservationTask extends ServerRequest {

	QueryReservationTask(ConfirmReservation activity, int pageType) {
		super(activity.app, activity.handler, pageType, "json/registering.jsp", "action", "patientList", "userid",
				activity.app.getLoginUid());
	}
}
