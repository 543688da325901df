package net.torvero.app.ui;

import android.os.Handler;

/** Fetches a page of the hospital's doctors (what: action). */
class DoctorFetchThread extends ServerRequest {

	DoctorFetchThread(FindHospital activity, int action, String hospitalId, int page, Handler handler) {
		super(activity.appContext, handler, action, "json/health.jsp", "action", "hospitalDoctors", "hospitalid",
				hospitalId, "page", page, "pagesize", activity.pageSize);
		asList();
	}
}
