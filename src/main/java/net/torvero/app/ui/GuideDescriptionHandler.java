/*
 * Puts the loaded guide text into Direct_Description1's contents and shows it; what -1 or an obj
 * that is not a CommentList shows an error toast and leaves contents unchanged.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Shows the guide's text. */
class GuideDescriptionHandler extends Handler {

	private final Direct_Description1 activity;

	GuideDescriptionHandler(Direct_Description1 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.contents = ((CommentList) msg.obj).getItems();
		activity.showContent();
	}
}
