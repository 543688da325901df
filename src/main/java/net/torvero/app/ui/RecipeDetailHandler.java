/*
 * Dispatches the recipe screen's answers by msg.what. What 1 fills the title, the HTML body and an
 * optional picture. What 2 updates the comment count and gives the parsed page to listLoader. What
 * 3 handles a sent comment and restarts the comment paging. A null answer dismisses the loading
 * dialog and shows a toast whatever the request was.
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
 * The recipe's answers: its text (1), a page of its comments (2, the hot ones kept apart), the
 * comment sent (3, the comments load again from the first page).
 */
class RecipeDetailHandler extends Handler {

	private final RecipeDetailActivity activity;

	RecipeDetailHandler(RecipeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			activity.loadingDialog.dismiss();
			DensityUtils.showToast(activity, "网络连接不可用，请稍后再试");
			return;
		}
		switch (msg.what) {
		case 1:
			activity.loadingDialog.dismiss();
			// The recipe's fields are accepted either under "data" or at the top level.
			JSONObject recipe = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
			activity.recipeTitleView.setText(recipe.optString("title"));
			activity.contentWebView.loadDataWithBaseURL(null, recipe.optString("content"), "text/html", "UTF-8", null);
			String pic = recipe.optString("pic");
			// A missing "pic" gives "", which hides the image view.
			if (pic.length() > 0) {
				activity.recipeImageView.setVisibility(View.VISIBLE);
				activity.utils.loadImage(pic, activity.recipeImageView);
			} else {
				activity.recipeImageView.setVisibility(View.GONE);
			}
			break;
		case 2:
			// A page without "total" keeps the previous count.
			activity.total = json.optInt("total", activity.total);
			activity.commentCountView.setText(activity.total + "条评论");
			List<Comment> page = new ArrayList<Comment>();
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				page.add(Comment.parse(list.optJSONObject(i)));
			}
			JSONArray hot = json.optJSONArray("hot");
			// Hot comments are capped at three over all pages. With 2 already held and 5 in this
			// answer, only the first is added.
			for (int i = 0; hot != null && i < hot.length() && activity.hotComments.size() < 3; i++) {
				activity.hotComments.add(Comment.parse(hot.optJSONObject(i)));
			}
			activity.listLoader.addItems(page, CommentLoadThread.PAGE_SIZE);
			break;
		case 3:
			if (json.optBoolean("type", false)) {
				DensityUtils.showToast(activity, "评论成功");
				activity.commentInput.setText("");
				// Resetting listLoader and page before loading makes the first page replace the
				// old comments rather than append to them.
				activity.listLoader.reset();
				activity.page = 1;
				activity.loadComments(activity.page);
			} else {
				DensityUtils.showToast(activity, json.optString("msg", "评论失败"));
			}
			break;
		default:
			break;
		}
	}
}
