/*
 * Sends the device order to the shop server when the confirm button is tapped, but only once the
 * address field has text. The answer goes to the activity's handler under what 4. The request
 * carries the login user, shop id, quantity, chosen voucher ids, invoice title and contact fields,
 * all read at tap time.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.Toast;

/** Places the order (device, quantity, vouchers, invoice title, address) once an address is given. */
class ConfirmClickListener2 implements View.OnClickListener {

	private final BuyDeviceActivity activity;

	ConfirmClickListener2(BuyDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The address is trimmed, so one made only of spaces counts as missing; a toast asks for
		// it and no request goes out.
		if (activity.addressText.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请填写收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		new ServerRequest(activity.appContext, activity.handler, 4, "json/shop.jsp", "action", "submitOrder", "userid",
				activity.appContext.getLoginUid(), "shopid", activity.shopId, "num", activity.quantity, "coupons",
				activity.couponIds, "invoice", activity.invoiceEdit.getText().toString().trim(), "name",
				activity.nameText.getText().toString(), "tel", activity.telText.getText().toString(), "postcode",
				activity.postalcodeText.getText().toString(), "address", activity.addressText.getText().toString())
				.start();
	}
}
