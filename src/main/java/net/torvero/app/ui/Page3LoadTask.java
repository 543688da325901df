package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the user's health reports (mode 0 the first page, 1 a next one; what: mode). */
class Page3LoadTask extends ServerRequest {

	Page3LoadTask(ChunyuDoctorPage3 fragment, int page, int mode, Handler handler) {
		super(fragment.appContext, handler, mode, "twojson/chunyu.jsp", "action", "myReports", "userid",
				fragment.appContext.getLoginUid(), "page", page);
		asList();
	}
}
