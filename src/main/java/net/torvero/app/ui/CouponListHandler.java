package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** Any change of the chosen vouchers: counts them and adds their values up on the screen. */
class CouponListHandler extends Handler {

	private final CouponListActivity activity;

	CouponListHandler(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int count = 0;
		int total = 0;
		StringBuilder ids = new StringBuilder();
		for (Coupon c : activity.coupons) {
			if (c.isChecked()) {
				count++;
				total += c.getPrice();
				if (ids.length() > 0) {
					ids.append(',');
				}
				ids.append(c.getId());
			}
		}
		activity.selectedIds = ids;
		activity.countText.setText(String.valueOf(count));
		activity.totalPriceText.setText(String.valueOf(total));
	}
}
