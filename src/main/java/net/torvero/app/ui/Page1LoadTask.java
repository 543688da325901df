package net.torvero.app.ui;

/** Loads the user's consultation membership (status, tips) and the departments (what 1). */
class Page1LoadTask extends ServerRequest {

	Page1LoadTask(ChunyuDoctorPage1 page) {
		super(page.appContext, page.mainHandler, 1, "twojson/chunyu.jsp", "action", "memberInfo", "userid",
				page.appContext.getLoginUid());
	}
}
