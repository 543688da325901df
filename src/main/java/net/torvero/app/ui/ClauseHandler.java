package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The terms came (1): they show; else the loading ends with a word that they didn't. */
class ClauseHandler extends Handler {

	private final Clause activity;
	private boolean shown;

	ClauseHandler(Clause activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) {
			shown = true;
			activity.showContent();
		} else if (!shown) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
		}
	}
}
