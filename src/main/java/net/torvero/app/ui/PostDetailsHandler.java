/*
 * Dispatches every answer on the post screen by what. The load codes 131073, 131074 and 1 rebuild
 * the post and its comments through showPost. Delete, report and share get their own handling.
 * Every other code is an action result that shows a failure message if any and reloads the first
 * page with 131073. Before the dispatch, each answer ends both refresh spinners and makes the top
 * and essence buttons clickable again.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.PostListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The post screen's answers: the post and its comments (131073 afresh, 131074 a next page, 1 the
 * post alone), and the answers of its actions (liked, collected, best, on top, commented: the post
 * loads again; reported; deleted: the screen closes).
 */
class PostDetailsHandler extends Handler {

	private final PostDetails activity;

	PostDetailsHandler(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		if (activity.topButton != null) {
			activity.topButton.setClickable(true);
		}
		if (activity.essenceButton != null) {
			activity.essenceButton.setClickable(true);
		}
		// A null answer stops here with a network error, whatever the what.
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			DensityUtils.showToast(activity, "网络连接错误");
			return;
		}
		switch (msg.what) {
		case 131073:
		case 131074:
		case 1:
			showPost(json, msg.what);
			break;
		case PostRequests.DELETED:
			// The boolean "type" flag is the success test here and in the branches below; only a
			// successful delete closes the screen.
			if (json.optBoolean("type")) {
				DensityUtils.showToast(activity, "帖子已删除");
				activity.finish();
			} else {
				DensityUtils.showToast(activity, json.optString("msg", "删除失败"));
			}
			break;
		case PostRequests.REPORTED:
			DensityUtils.showToast(activity, json.optBoolean("type") ? "举报成功" : json.optString("msg", "举报失败"));
			// The list reloads after a report whether it succeeded or not.
			activity.loadList(true, 131073);
			break;
		case PostRequests.SHARED:
			break;
		// A failed action shows its message; a successful comment clears the input and closes the
		// comment dialog. The list reloads either way.
		default:
			if (!json.optBoolean("type")) {
				DensityUtils.showToast(activity, json.optString("msg", "操作失败"));
			} else if (msg.what == PostRequests.COMMENTED) {
				activity.commentInput.setText("");
				activity.commentDialog.dismiss();
			}
			activity.loadList(true, 131073);
			break;
		}
	}

	/**
	 * Merges the answer into the post that the adapter shows. The post is the answer's "detail"
	 * object, or the answer itself. The "list" array is the comment page: for 131074 it is
	 * appended to the stored commentArr and pageIndex goes up by one. Any other code starts over
	 * at page 1 with only the new comments.
	 */
	private void showPost(JSONObject json, int what) {
		JSONObject post = json.optJSONObject("detail") != null ? json.optJSONObject("detail") : json;
		JSONArray page = json.optJSONArray("list");
		if (page == null) {
			page = new JSONArray();
		}
		JSONArray comments = new JSONArray();
		// An append needs an existing adapter and a stored commentArr; without them even a next
		// page starts over at page 1.
		if (what == 131074 && activity.adapter != null && activity.details.optJSONArray("commentArr") != null) {
			comments = activity.details.optJSONArray("commentArr");
			activity.pageIndex++;
		} else {
			activity.pageIndex = 1;
		}
		for (int i = 0; i < page.length(); i++) {
			comments.put(page.opt(i));
		}
		try {
			// Missing picture and like arrays are set to empty arrays, so the adapter can read
			// them without null checks.
			if (post.optJSONArray("picArr") == null) {
				post.put("picArr", new JSONArray());
			}
			if (post.optJSONArray("loveArr") == null) {
				post.put("loveArr", new JSONArray());
			}
			post.put("commentArr", comments);
			if (!post.has("refresh_time")) {
				// refresh_time defaults to the current time in whole seconds.
				post.put("refresh_time", System.currentTimeMillis() / 1000);
			}
			if (json.has("pagesize")) {
				post.put("pagesize", json.optInt("pagesize"));
			}
		} catch (JSONException e) {
			// the post as it came
		}
		activity.details = post;
		// A new adapter is made on each answer, over the merged comment array.
		activity.adapter = new PostListAdapter(activity, comments);
		// These are static flags, shared by every PostDetails instance.
		PostDetails.isLoaded = true;
		PostDetails.isRefreshing = false;
		activity.updateViews();
	}
}
