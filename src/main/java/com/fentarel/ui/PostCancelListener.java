package com.fentarel.ui;

import android.content.DialogInterface;

/**
 * Cancelling PostMoment2's progress dialog (back key) stops its post.
 */
class PostCancelListener implements DialogInterface.OnCancelListener {

	private final PostMoment2.PostTask task;

	PostCancelListener(PostMoment2.PostTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
