/*
 * Sets every voucher's chosen flag to the switch's state and redraws the list. It then sends
 * message 0 so CouponListHandler recounts the chosen vouchers and their total.
 */
package net.torvero.app.ui;

import android.widget.CompoundButton;

/** "全选": chooses every voucher, or none. */
class CouponChooseAllListener implements CompoundButton.OnCheckedChangeListener {

	private final CouponListActivity activity;

	CouponChooseAllListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (Coupon c : activity.coupons) {
			c.setChecked(isChecked);
		}
		activity.adapter.notifyDataSetChanged();
		activity.handler.sendEmptyMessage(0);
	}
}
