package net.torvero.app.ui;

import android.os.Handler;

/** Fetches a page of the hospital department's doctors, matching the keyword (what: action). */
class DoctorLoadThread extends ServerRequest {

	DoctorLoadThread(FindHospitalDoctorList activity, int action, String keyword, String hospitalId, int page,
			String deptId, Handler handler) {
		super(activity.appContext, handler, action, "json/health.jsp", "action", "hospitalDoctors", "hospitalid",
				hospitalId, "deptid", deptId == null ? "" : deptId, "keyword", keyword == null ? "" : keyword, "page",
				page, "pagesize", activity.pageSize);
		asList();
	}
}
