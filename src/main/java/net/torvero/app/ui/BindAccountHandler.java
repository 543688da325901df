/*
 * Receives the bind account result. The loading dialog is closed first, whatever the outcome;
 * STATE_1 shows the success dialog, STATE_2 shows the reason carried in msg.obj, and anything else
 * counts as no network.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

/** The end of binding the account: the success dialog, or why it failed. */
class BindAccountHandler extends Handler {

	private final BindAcountActivity activity;

	BindAccountHandler(BindAcountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case BindAcountActivity.STATE_1:
			activity.showBindSuccessDialog();
			break;
		case BindAcountActivity.STATE_2:
			// String.valueOf shows "null" for a missing obj instead of throwing.
			DensityUtils.showToast(activity, String.valueOf(msg.obj));
			break;
		default:
			DensityUtils.showToast(activity, "无法连接网络！");
			break;
		}
	}
}
