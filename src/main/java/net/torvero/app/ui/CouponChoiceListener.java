/*
 * Applies a voucher picked from the dialog to the order screen by copying its id, value and
 * threshold out of the item's string fields. choose is shared with CouponClickListener, which
 * looks up the index by id.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;

/** A voucher picked: it applies to the order (its value off the sum, from its threshold up). */
class CouponChoiceListener implements DialogInterface.OnClickListener {

	private final PrivatecustomSubmitOrder activity;

	CouponChoiceListener(PrivatecustomSubmitOrder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		choose(activity, which);
	}

	static void choose(PrivatecustomSubmitOrder activity, int which) {
		// An index outside the list, such as a dialog's negative button code, leaves the current
		// choice as it is.
		if (which < 0 || which >= activity.couponList.size()) {
			return;
		}
		CommentItem coupon = activity.couponList.get(which);
		activity.couponId = DateUtil.toInt(coupon.getValue("coupon_id"), 0);
		activity.couponValue = DateUtil.toDouble(coupon.getValue("coupon_value"));
		activity.couponThreshold = DateUtil.toDouble(coupon.getValue("stint"));
		activity.couponChoiceView.setText(coupon.getValue("coupon_name") + "(" + coupon.getValue("stint_str") + ")");
	}
}
