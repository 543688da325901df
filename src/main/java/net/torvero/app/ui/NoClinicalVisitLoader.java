package net.torvero.app.ui;

/** Loads the user's registrations still to visit (what: requestType). */
class NoClinicalVisitLoader extends ServerRequest {

	NoClinicalVisitLoader(NoClinicalVisitFragment fragment, int requestType) {
		super(fragment.appContext, fragment.handler, requestType, "json/registering.jsp", "action", "notVisitedList",
				"userid", fragment.appContext.getLoginUid());
	}
}
