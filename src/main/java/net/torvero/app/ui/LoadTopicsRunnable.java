package net.torvero.app.ui;

/** Loads the next page of the education news (what 2). */
class LoadTopicsRunnable extends ServerRequest {

	LoadTopicsRunnable(EducationInfoFragment fragment) {
		super(fragment.appContext, fragment.handler, 2, "json/sysapp.jsp", "action", "educationInfo", "page",
				fragment.currentPage + 1, "pagesize", LoadDataRunnable.PAGE_SIZE);
		fragment.isLoading = true;
	}
}
