/*
 * Handles mark-read or process results on the main thread. A non-ok ApiResult shows its error, and
 * what -1 from a call that threw shows a fixed error toast. Any other result marks the remembered
 * selected message read and redraws the list.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.velsaro.app.bean.ApiResult;

/** A system message marked read or handled (131073, ApiResult): the list shows it so. */
class SysMsgResultHandler extends Handler {

	private final SystemMessage activity;

	SysMsgResultHandler(SystemMessage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof ApiResult && !((ApiResult) msg.obj).isOk()) {
			Toast.makeText(activity, ((ApiResult) msg.obj).getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == -1) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.selectedMessage != null) {
			activity.selectedMessage.setReadState(2);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
