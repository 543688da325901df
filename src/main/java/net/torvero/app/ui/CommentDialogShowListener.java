/*
 * Once the comment dialog is visible, this focuses its input and asks for the soft keyboard.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/** The comment box shows: its input takes the keyboard. */
class CommentDialogShowListener implements DialogInterface.OnShowListener {

	private final PostDetails activity;

	CommentDialogShowListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The input is focused first because showSoftInput targets that view.
		activity.commentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The service can come back null, and then only the keyboard request is skipped.
		if (imm != null) {
			imm.showSoftInput(activity.commentInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
