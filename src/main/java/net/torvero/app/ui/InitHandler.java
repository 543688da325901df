package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

/** The service's details came (1: shown, it may be bought), or it is gone (100), or the load failed. */
class InitHandler extends Handler {

	private final PrivatecustomDetail activity;

	InitHandler(PrivatecustomDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) {
			activity.fillViews();
			activity.modeReady = true;
			activity.buyButton.setEnabled(true);
		} else if (msg.what == 100) {
			activity.buyButton.setEnabled(false);
			DensityUtils.showToast(activity, "该服务已下架");
		} else {
			DensityUtils.showToast(activity, "网络连接错误");
		}
	}
}
