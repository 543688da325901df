/*
 * Handles the server answers for the article screen on the main thread, switching on msg.what.
 * Case 1 fills the title, HTML body, comment count and optional image, and case 2 appends a page
 * of parsed comments. Case 3 reports a posted comment and, on success, reloads the comments from
 * page 1.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.tellatra.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The article's answers: its text (1), a page of its comments (2), the comment sent (3, the
 * comments load again from the first page).
 */
class NewsDetailHandler extends Handler {

	private final Child_EduInfo_News_Detail_Activity activity;

	NewsDetailHandler(Child_EduInfo_News_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		// A missing answer clears the loading state for every request type, so a failed comment
		// page does not block later scroll loads.
		if (json == null) {
			activity.loadingDialog.dismiss();
			activity.isLoading = false;
			DensityUtils.showToast(activity, "网络连接不可用，请稍后再试");
			return;
		}
		switch (msg.what) {
		case 1:
			activity.loadingDialog.dismiss();
			// The article may sit under "data" or at the top level of the answer.
			JSONObject news = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
			activity.newsTitleView.setText(news.optString("title"));
			activity.contentWebView.loadDataWithBaseURL(null, news.optString("content"), "text/html", "UTF-8", null);
			activity.commentNumView.setText(news.optInt("comment_num") + "条评论");
			String pic = news.optString("pic");
			if (pic.length() > 0) {
				activity.newsImageView.setVisibility(View.VISIBLE);
				activity.imageLoader.loadImage(pic, activity.newsImageView);
			} else {
				activity.newsImageView.setVisibility(View.GONE);
			}
			break;
		case 2:
			activity.isLoading = false;
			List<Comment> page = new ArrayList<Comment>();
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				page.add(Comment.parse(list.optJSONObject(i)));
			}
			activity.commentHelper.addItems(page, NewsCommentLoader.PAGE_SIZE);
			break;
		case 3:
			// Success is read from a boolean "type" field; a failure shows the server's "msg" or a
			// default text.
			if (json.optBoolean("type", false)) {
				DensityUtils.showToast(activity, "评论成功");
				activity.commentEdit.setText("");
				activity.commentHelper.reset();
				activity.pageIndex = 1;
				activity.fetchComments(activity.pageIndex);
			} else {
				DensityUtils.showToast(activity, json.optString("msg", "评论失败"));
			}
			break;
		default:
			break;
		}
	}
}
