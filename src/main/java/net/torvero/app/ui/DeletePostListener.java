/*
 * Answers the delete confirmation by starting the post request that deletes the post; which button
 * was pressed is not checked.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** The deletion confirmed: the post is deleted. */
class DeletePostListener implements DialogInterface.OnClickListener {

	private final PostDetails activity;

	DeletePostListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PostRequests.request(activity, PostRequests.DELETED, "deleteArt").start();
	}
}
