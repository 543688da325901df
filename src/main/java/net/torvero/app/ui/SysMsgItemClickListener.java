/*
 * Opens a tapped system message. It remembers the message and its position on the activity so the
 * later read-result handler can update that message. It asks the server to mark the message read
 * only when it is unread, then launches the details screen for a result.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A touched system message opens its details and is marked read. */
class SysMsgItemClickListener implements AdapterView.OnItemClickListener {

	private final SystemMessage activity;

	SysMsgItemClickListener(SystemMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof net.velsaro.app.bean.SystemMessage)) {
			return;
		}
		net.velsaro.app.bean.SystemMessage message = (net.velsaro.app.bean.SystemMessage) item;
		activity.selectedMessage = message;
		activity.selectedPosition = position;
		// Read state 2 means read, as set by SysMessages.parse, so messages that are already read
		// send no request.
		if (message.getReadState() != 2) {
			new SysMsgTaskThread(activity, message, activity.messageHandler).start();
		}
		Intent intent = new Intent(activity, SysmsgDetailsActivity.class);
		intent.putExtra("message", message);
		intent.putExtra("msg_type", "system");
		activity.startActivityForResult(intent, 1);
	}
}
