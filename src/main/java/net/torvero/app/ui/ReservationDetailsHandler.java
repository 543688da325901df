/*
 * Cancels a reservation in two steps. Message 1 answers the cancel request; on success it asks for
 * the order's state while the loading dialog stays open. Any other message carries that state:
 * when its "type" is true, the screen finishes with RESULT_OK, else a failure toast shows.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/** The order cancelled (1: its state is asked for) or its state (2: cancelled, the screen closes). */
class ReservationDetailsHandler extends Handler {

	private final ReservationDetails activity;

	ReservationDetailsHandler(ReservationDetails activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (ServerRequest.succeeded(msg)) {
				activity.fetchOrderStatus(activity.orderNo);
			} else {
				activity.loadingDialog.dismiss();
				DensityUtils.showToast(activity, ServerRequest.message(msg, "取消失败"));
			}
			return;
		}
		// The dialog stays open through step one, so it covers both requests.
		activity.loadingDialog.dismiss();
		JSONObject json = ServerRequest.answer(msg);
		if (json != null && json.optBoolean("type")) {
			DensityUtils.showToast(activity, "订单已取消");
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		} else {
			DensityUtils.showToast(activity, ServerRequest.message(msg, "取消失败"));
		}
	}
}
