/*
 * Starts a search from the trimmed text of the search box, always at page 1 so the handler
 * replaces the list rather than appending to it, and hides the soft keyboard before the request.
 */
package net.torvero.app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Search: the friends matching the typed mobile number or nickname load from their first page. */
class InviteFriendSearchClickListener implements View.OnClickListener {

	private final InviteFriend activity;

	InviteFriendSearchClickListener(InviteFriend activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.searchEdit.getText().toString().trim();
		activity.pageNum = 1;
		activity.progressBar.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// getSystemService may return null, so the keyboard is only hidden when a manager comes
		// back.
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		}
		activity.loadFriends(activity.requestType, activity.pageNum, activity.keyword);
	}
}
