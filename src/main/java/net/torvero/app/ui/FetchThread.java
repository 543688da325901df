package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the user's questions to the doctors (what 1 the first page, 2 a next one). */
class FetchThread extends ServerRequest {

	FetchThread(MyDoctorPageActivity activity, int pageNumber, int lastId, Handler handler) {
		super(activity.appContext, handler, pageNumber <= 1 ? 1 : 2, "twojson/chunyu.jsp", "action", "myProblems",
				"userid", activity.appContext.getLoginUid(), "page", pageNumber, "last_id", lastId);
		asList();
	}
}
