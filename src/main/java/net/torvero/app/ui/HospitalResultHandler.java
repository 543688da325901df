/*
 * Fills the doctor list from each answer on the UI thread: what 1 replaces the doctors and other
 * successful whats append to them, and the expert row follows whether any doctor is held.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Shows the hospital's doctors; the experts' row shows when there are some. */
class HospitalResultHandler extends Handler {

	private final FindHospital activity;

	HospitalResultHandler(FindHospital activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// On a failure the list and the row stay as they were, and no message is shown.
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			return;
		}
		if (msg.what == 1) {
			activity.doctorList.clear();
		}
		activity.doctorList.addAll(((CommentList) msg.obj).getItems());
		activity.offset = activity.doctorList.size();
		activity.doctorAdapter.notifyDataSetChanged();
		activity.expertLayout.setVisibility(activity.doctorList.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
