package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the user's questions (mode 0 the first page, 1 a next one; what: mode). */
class Page2LoadTask extends ServerRequest {

	Page2LoadTask(ChunyuDoctorPage2 fragment, int page, int mode, Handler handler) {
		super(fragment.appContext, handler, mode, "twojson/chunyu.jsp", "action", "myProblems", "userid",
				fragment.appContext.getLoginUid(), "page", page);
		asList();
	}
}
