package net.torvero.app.ui;

import android.os.Handler;

/** Fetches a page of the diseases of a department (what: action; 1 a first page, 2 a next one). */
class TypeFetchThread extends ServerRequest {

	TypeFetchThread(FindDiseaseType activity, int action, int deptId, int page, Handler handler) {
		super(activity.appContext, handler, action, "json/health.jsp", "action", "diseaseType", "dept", deptId, "page",
				page, "pagesize", activity.pageSize);
		asList();
	}
}
