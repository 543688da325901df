package net.torvero.app.ui;

import android.view.View;
import android.widget.Toast;

/**
 * An order waiting for payment: the old payment screen (PrivatecustomPayment, on the bank-card SDK's
 * obfuscated classes) is not in the build, so the order's sum is told and the order stays open.
 */
class OrderFormPayClickListener implements View.OnClickListener {

	private final OrderFormDetailsActivity activity;

	OrderFormPayClickListener(OrderFormDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderBean == null) {
			return;
		}
		Toast.makeText(activity, "待付款 " + activity.payPrice + " 元：此版本不支持在线支付", Toast.LENGTH_LONG).show();
	}
}
