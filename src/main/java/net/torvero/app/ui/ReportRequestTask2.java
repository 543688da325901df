package net.torvero.app.ui;

/** Loads the member's alarms of the day (what: code): their total, today's, and the lists. */
class ReportRequestTask2 extends ServerRequest {

	ReportRequestTask2(HuoDongFragment fragment, int code) {
		super(fragment.appContext, fragment.handler, code, "json/sysapp.jsp", "action", "alarmInfo", "privateid",
				fragment.privateId, "currentid", fragment.currentId, "date", fragment.alarmDate);
	}
}
