/*
 * Requests the article by the activity's news id; the answer arrives at the detail handler as what
 * 1.
 */
package net.torvero.app.ui;

/** Loads the article (what 1). */
class NewsDetailLoader extends ServerRequest {

	NewsDetailLoader(Child_EduInfo_News_Detail_Activity activity) {
		super(activity.appContext, activity.handler, 1, "json/sysapp.jsp", "action", "newsDetail", "id", activity.newsId);
	}
}
