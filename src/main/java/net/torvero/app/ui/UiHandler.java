package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

/**
 * The certification's answers: the SMS code sent (1) starts the 60 s countdown; the patient
 * registered (131087) goes on to confirm the reservation.
 */
class UiHandler extends Handler {

	private final Certification activity;

	UiHandler(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		if (!ServerRequest.succeeded(msg)) {
			DensityUtils.showToast(activity, ServerRequest.message(msg, "提交失败"));
			return;
		}
		if (msg.what == 1) {
			DensityUtils.showToast(activity, "验证码发送成功");
			activity.timer.start();
		} else {
			activity.startActivity(new Intent(activity, ConfirmReservation.class));
			activity.finish();
		}
	}
}
