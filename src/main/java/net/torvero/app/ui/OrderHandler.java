/*
 * Handles the answer with what 2 for the order-submit screen. It refills the screen's coupon list
 * from the message's CommentList and shows a no-voucher text when the list is empty. Otherwise it
 * selects item 0 through CouponChoiceListener and shows the choice view.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** The vouchers came (2): the first one applies (with its threshold), and may be changed. */
class OrderHandler extends Handler {

	private final PrivatecustomSubmitOrder activity;

	OrderHandler(PrivatecustomSubmitOrder activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 2 || !(msg.obj instanceof CommentList)) {
			return;
		}
		// Clearing before adding keeps a repeated answer from doubling the list.
		activity.couponList.clear();
		activity.couponList.addAll(((CommentList) msg.obj).getItems());
		if (activity.couponList.isEmpty()) {
			activity.couponChoiceView.setText("无可用代金券");
			return;
		}
		CouponChoiceListener.choose(activity, 0);
		activity.couponChoiceView.setVisibility(View.VISIBLE);
	}
}
