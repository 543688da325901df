package net.torvero.app.ui;

/** Loads the education page: its headlines and the first page of news (what 1). */
class LoadDataRunnable extends ServerRequest {

	static final int PAGE_SIZE = 10;

	LoadDataRunnable(EducationInfoFragment fragment) {
		super(fragment.appContext, fragment.handler, 1, "json/sysapp.jsp", "action", "educationInfo", "page", 1,
				"pagesize", LoadDataRunnable.PAGE_SIZE);
		fragment.isLoading = true;
		fragment.currentPage = 1;
	}
}
