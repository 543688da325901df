package net.torvero.app.ui;

import net.tellatra.util.DensityUtils;

/**
 * Asks for the SMS code (while the spinner still shows): with no number or no network it says so,
 * else the code is requested for the typed number.
 */
class YzmRunnable implements Runnable {

	private final Certification activity;

	YzmRunnable(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.loadingDialog.isShowing()) {
			return;
		}
		final String phone = activity.phoneEdit.getText().toString().trim();
		if (!activity.appContext.isNetworkConnected() || phone.length() == 0) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.loadingDialog.dismiss();
					DensityUtils.showToast(activity, phone.length() == 0 ? "手机号码不能为空" : "网络连接错误");
				}
			});
			return;
		}
		activity.requestYzm(phone, activity.uiHandler);
	}
}
