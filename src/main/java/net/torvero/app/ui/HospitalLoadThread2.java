package net.torvero.app.ui;

import android.os.Handler;

/** Fetches a page of the hospitals of the chosen province, matching the keyword (what: action). */
class HospitalLoadThread2 extends ServerRequest {

	HospitalLoadThread2(FindHospitalList activity, int action, String keyword, int page, Handler handler) {
		super(activity.appContext, handler, action, "json/health.jsp", "action", "hospitalList", "province",
				activity.selectedProvince == null ? "" : activity.selectedProvince, "keyword", keyword == null ? "" : keyword,
				"page", page, "pagesize", activity.pageSize);
		asList();
	}
}
