package net.torvero.app.ui;

import android.os.Handler;

/**
 * Fetches a page of the diseases of a department and body part, or matching the keyword
 * (what: action; 1 a first page, 2 a next one).
 */
class DiseaseFetchThread extends ServerRequest {

	DiseaseFetchThread(FindDiseaseList activity, int action, String keyword, int deptId, int bodyPartId, int page,
			Handler handler) {
		super(activity.appContext, handler, action, "json/health.jsp", "action", "diseaseList", "dept", deptId,
				"bodypart", bodyPartId, "keyword", keyword == null ? "" : keyword, "page", page, "pagesize",
				activity.pageSize);
		asList();
	}
}
