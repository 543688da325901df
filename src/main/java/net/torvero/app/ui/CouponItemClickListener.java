/*
 * Flips the tapped voucher's chosen flag by list position, redraws the list and sends message 0 so
 * CouponListHandler recounts. The position indexes coupons directly, so the adapter must show the
 * vouchers in that same order.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a voucher chooses it or gives it up. */
class CouponItemClickListener implements AdapterView.OnItemClickListener {

	private final CouponListActivity activity;

	CouponItemClickListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Coupon c = activity.coupons.get(position);
		c.setChecked(!c.isChecked());
		activity.adapter.notifyDataSetChanged();
		activity.handler.sendEmptyMessage(0);
	}
}
