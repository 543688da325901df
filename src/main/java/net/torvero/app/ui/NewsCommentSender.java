package net.torvero.app.ui;

/** Sends the typed comment on the article (what 3). */
class NewsCommentSender extends ServerRequest {

	NewsCommentSender(Child_EduInfo_News_Detail_Activity activity) {
		super(activity.appContext, activity.handler, 3, "json/sysapp.jsp", "action", "newsComment", "id",
				activity.newsId, "userid", activity.appContext.getLoginUid(), "content",
				activity.commentEdit.getText().toString().trim());
	}
}
