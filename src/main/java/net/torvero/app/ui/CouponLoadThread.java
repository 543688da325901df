package net.torvero.app.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Loads the user's vouchers for the service (the pay mode is 1 meanwhile, 2 when they came, -1
 * when the load failed); the order handler gets them (what 2).
 */
class CouponLoadThread extends Thread {

	private final PrivatecustomSubmitOrder activity;

	CouponLoadThread(PrivatecustomSubmitOrder activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setPayModeFromCoupon(1);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "couponList");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("shopid", activity.orderId);
		Message msg = activity.orderHandler.obtainMessage(2);
		try {
			msg.obj = CommentList.parse(activity.appContext.request("json/shop.jsp", params));
			activity.setPayModeFromCoupon(2);
		} catch (ApiException e) {
			activity.setPayModeFromCoupon(-1);
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
