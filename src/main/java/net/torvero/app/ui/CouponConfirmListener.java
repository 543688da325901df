/*
 * Sums the prices of the checked vouchers and joins their ids with commas. For example, ids 3 and
 * 7 priced 5 and 10 give dedution "15" and ids "3,7". It returns them with result code 1 and
 * closes the list.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Hands the chosen vouchers (their total "dedution" and ids "daijinquan_ids") back to the order. */
class CouponConfirmListener implements View.OnClickListener {

	private final CouponListActivity activity;

	CouponConfirmListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int total = 0;
		StringBuilder ids = new StringBuilder();
		for (Coupon c : activity.coupons) {
			if (c.isChecked()) {
				total += c.getPrice();
				if (ids.length() > 0) {
					ids.append(',');
				}
				ids.append(c.getId());
			}
		}
		Intent data = new Intent();
		data.putExtra("dedution", String.valueOf(total));
		data.putExtra("daijinquan_ids", ids.toString());
		activity.setResult(1, data);
		activity.finish();
	}
}
