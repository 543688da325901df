/*
 * Handles the server's answers for the device order screen, branching on msg.what. Any answer that
 * is missing or unreadable closes the progress dialog and shows a network error, whatever request
 * it belonged to. The device info, the unit price and the voucher list are kept on the activity
 * and shared between the cases. Request 100 re-checks the price, and the order is only sent on
 * when that price matches the one on screen.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.velsaro.app.bean.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device screen's answers: the device and address (107), the vouchers (106), the device once
 * more before ordering (100: the order goes), the order placed (102: the order list opens), the
 * address kept (104).
 */
class ActivityHandler extends Handler {

	private final NeedEbanDeviceActivity activity;

	ActivityHandler(NeedEbanDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (msg.what) {
		case 107:
			activity.progressDialog.dismiss();
			activity.deviceInfo = DeviceInfo.parse(json);
			// The server gives the price in cents, so 1990 becomes 19.9. If the price is missing,
			// the unit price becomes 0.
			activity.unitPrice = (float) json.optDouble("price", 0) / 100;
			activity.refreshPriceAndImage();
			String consignee = json.optString("consignee");
			// An empty consignee means there is no saved address, so the address fields stay
			// hidden and the empty-address view stays up.
			if (consignee.length() > 0) {
				activity.nameView.setText(consignee);
				activity.telView.setText(json.optString("telephone"));
				activity.postalcodeView.setText(json.optString("postalcode"));
				activity.addressView.setText(json.optString("address"));
				activity.addNullView.setVisibility(View.INVISIBLE);
				activity.nameTelPostLayout.setVisibility(View.VISIBLE);
				activity.editIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 106:
			// The list is cleared first so that a repeated answer replaces the vouchers instead of
			// adding them twice.
			activity.coupons.clear();
			JSONArray list = json.optJSONArray("list");
			// A missing "list" counts as no vouchers.
			for (int i = 0; list != null && i < list.length(); i++) {
				activity.coupons.add(Coupon.parse(list.optJSONObject(i)));
			}
			if (activity.coupons.isEmpty()) {
				activity.couponView.setText("无可用代金券");
				activity.deductionLayout.setVisibility(View.GONE);
			} else {
				activity.couponView.setText(activity.coupons.size() + "张可用");
				activity.deductionLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 100:
			// If the answer has no price, it falls back to the current unit price in cents.
			float price = (float) json.optDouble("price", activity.unitPrice * 100) / 100;
			// When the price has changed (say 19.9 becomes 21.5), the new price is shown and
			// nothing is submitted; the user has to submit again.
			if (price != activity.unitPrice) {
				activity.progressDialog.dismiss();
				activity.unitPrice = price;
				activity.refreshPriceAndImage();
				Toast.makeText(activity, "价格已变化，请确认后再提交", Toast.LENGTH_SHORT).show();
			} else {
				activity.checkNetworkAndSubmit();
			}
			break;
		case 102:
			activity.progressDialog.dismiss();
			// A false or missing "type" means failure, and the server's "msg" is shown if it sent
			// one.
			if (!json.optBoolean("type")) {
				Toast.makeText(activity, json.optString("msg", "提交失败"), Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(activity, "订单已提交", Toast.LENGTH_SHORT).show();
			// The order waits for payment in the order list (the old payment screen is not built).
			Intent intent = new Intent(activity, MyOrderFormActivity.class);
			activity.startActivity(intent);
			// The order screen closes once the order list opens.
			activity.finish();
			break;
		case 104:
			Toast.makeText(activity, json.optBoolean("type") ? "收货地址已保存" : json.optString("msg", "保存失败"),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
