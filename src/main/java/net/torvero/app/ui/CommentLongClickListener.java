/*
 * Long-pressing a comment row prepares the comment box as a reply and shows it. The id of the
 * comment being answered rides on the input's tag.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** Holding a comment opens the comment box as a reply to it. */
class CommentLongClickListener implements AdapterView.OnItemLongClickListener {

	private final PostDetails activity;

	CommentLongClickListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Returning false for a non-JSON row or a logged-out user leaves the press unconsumed, and
		// no reply box opens.
		if (!(item instanceof JSONObject) || !activity.appContext.isLogin()) {
			return false;
		}
		JSONObject comment = (JSONObject) item;
		// The id prefers comment_id, then falls back to id, then to 0.
		activity.commentInput.setTag(comment.optInt("comment_id", comment.optInt("id")));
		activity.commentInput.setHint("回复 " + comment.optString("mem_name"));
		activity.commentDialog.show();
		// Returning true consumes the long press.
		return true;
	}
}
