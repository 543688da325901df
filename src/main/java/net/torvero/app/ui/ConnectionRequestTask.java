package net.torvero.app.ui;

/** Loads the member's rest summary of yesterday (what: code). */
class ConnectionRequestTask extends ServerRequest {

	ConnectionRequestTask(HuoDongFragment fragment, int code) {
		super(fragment.appContext, fragment.handler, code, "json/sleep.jsp", "action", "workRest", "privateid",
				fragment.privateId, "currentid", fragment.currentId, "date", fragment.yesterdayDate);
	}
}
