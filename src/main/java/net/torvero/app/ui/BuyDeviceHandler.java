/*
 * Handles the order screen's server answers, choosing the case by msg.what; each case updates a
 * different part of BuyDeviceActivity.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The order screen's answers: the vouchers (1), the last address (2), the address saved (3), the
 * order placed (4).
 */
class BuyDeviceHandler extends Handler {

	private final BuyDeviceActivity activity;

	BuyDeviceHandler(BuyDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		// A missing answer shows only the network error toast, whatever the what.
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (msg.what) {
		case 1:
			// Clearing first makes a repeated voucher answer replace the list instead of appending
			// to it.
			activity.coupons.clear();
			JSONArray list = json.optJSONArray("list");
			// A missing "list" leaves the vouchers empty, and the text reads "0张可用".
			for (int i = 0; list != null && i < list.length(); i++) {
				activity.coupons.add(Coupon.parse(list.optJSONObject(i)));
			}
			activity.couponText.setText(activity.coupons.size() + "张可用");
			break;
		case 2:
			JSONObject address = json.optJSONObject("address");
			// An empty address string leaves the blank form as it is; only a non-empty one fills
			// the fields and swaps the placeholder for the address block.
			if (address != null && address.optString("address").length() > 0) {
				activity.nameText.setText(address.optString("name"));
				activity.telText.setText(address.optString("tel"));
				activity.postalcodeText.setText(address.optString("postcode"));
				activity.addressText.setText(address.optString("address"));
				activity.nameTelPostLayout.setVisibility(View.VISIBLE);
				activity.addressText.setVisibility(View.VISIBLE);
				activity.editAddressImage.setVisibility(View.VISIBLE);
				activity.addNullText.setVisibility(View.INVISIBLE);
			}
			break;
		case 3:
			// A successful save shows nothing, and a missing "type" counts as a failure.
			if (!json.optBoolean("type", false)) {
				Toast.makeText(activity, json.optString("msg", "地址保存失败"), Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			if (json.optBoolean("type", false)) {
				Toast.makeText(activity, "下单成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, json.optString("msg", "下单失败"), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
