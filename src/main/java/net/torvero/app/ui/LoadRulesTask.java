package net.torvero.app.ui;

/** Loads the booking rules, a row each (what: the screen's action). */
class LoadRulesTask extends ServerRequest {

	LoadRulesTask(ReservationRule activity, int what) {
		super(activity.appContext, activity.handler, what, "json/registering.jsp", "action", "reservationRule");
		asList();
	}
}
