/*
 * Fills the booking rule list from a CommentList answer. It clears the old items and adds each
 * row's content as one adapter item. A failure code or any other payload only shows a network
 * error toast.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.velsaro.app.bean.CommentItem;

/** Lists the booking rules the server answered, one line a rule ("content"). */
class ReservationRuleHandler extends Handler {

	private final ReservationRule activity;

	ReservationRuleHandler(ReservationRule activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.ruleAdapter.clear();
		for (CommentItem row : ((CommentList) msg.obj).getItems()) {
			activity.ruleAdapter.add(row.getValue("content"));
		}
		// Setting the adapter again redraws the list with the new items.
		activity.ruleList.setAdapter(activity.ruleAdapter);
	}
}
