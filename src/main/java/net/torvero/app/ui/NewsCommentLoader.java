/*
 * Requests one page of ten comments for the article. It sets the activity's isLoading flag as soon
 * as it is built, before it is started.
 */
package net.torvero.app.ui;

/** Loads a page of the article's comments (what 2). */
class NewsCommentLoader extends ServerRequest {

	static final int PAGE_SIZE = 10;

	NewsCommentLoader(Child_EduInfo_News_Detail_Activity activity, int pageIndex) {
		super(activity.appContext, activity.handler, 2, "json/sysapp.jsp", "action", "newsComments", "id",
				activity.newsId, "page", pageIndex, "pagesize", PAGE_SIZE);
		activity.isLoading = true;
	}
}
