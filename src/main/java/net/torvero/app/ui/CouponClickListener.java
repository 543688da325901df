/*
 * Applies the voucher whose coupon_id matches the button's id by reusing
 * CouponChoiceListener.choose. Ids are compared as strings, so 12 matches "12".
 */
package net.torvero.app.ui;

import android.view.View;

/** A voucher's button: the voucher of the id applies (0: none). */
class CouponClickListener implements View.OnClickListener {

	private final PrivatecustomSubmitOrder activity;
	private final int couponId;

	CouponClickListener(PrivatecustomSubmitOrder activity, int couponId) {
		this.activity = activity;
		this.couponId = couponId;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.couponList.size(); i++) {
			if (String.valueOf(couponId).equals(activity.couponList.get(i).getValue("coupon_id"))) {
				CouponChoiceListener.choose(activity, i);
				return;
			}
		}
		// When nothing matches, including for id 0, the id, value and threshold are reset to 0 and
		// the no-voucher text shows.
		activity.couponId = 0;
		activity.couponValue = 0d;
		activity.couponThreshold = 0d;
		activity.couponChoiceView.setText("不使用代金券");
	}
}
