package net.torvero.app.ui;

/** Loads the state of the member's device (what: code): how long it was worn, and whether it is online. */
class NetworkStatusTask extends ServerRequest {

	NetworkStatusTask(HuoDongFragment fragment, boolean hasNetWork, int code) {
		super(fragment.appContext, fragment.handler, code, "json/sysapp.jsp", "action", "deviceState", "privateid",
				fragment.privateId, "currentid", fragment.currentId);
	}
}
