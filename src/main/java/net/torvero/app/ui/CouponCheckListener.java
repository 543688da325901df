/*
 * Recomputes the amount to pay when the voucher switch flips: unit price times quantity, less
 * dedution divided by 100 when checked, and never shown below 0.
 */
package net.torvero.app.ui;

import android.widget.CompoundButton;

/** The voucher used or not: the sum to pay follows. */
class CouponCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final NeedEbanDeviceActivity activity;

	CouponCheckListener(NeedEbanDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		float total = activity.unitPrice * activity.quantity - (isChecked ? activity.dedution / 100 : 0);
		activity.totalPriceView.setText(NeedEbanDeviceActivity.formatPrice("" + Math.max(total, 0)));
		activity.cutdownView.setText(isChecked ? "-￥ " + activity.dedution / 100 : "-￥ 0");
		// Unchecking clears the voucher ids, so the order sends none.
		if (!isChecked) {
			activity.daijinquanIds = "";
		}
	}
}
