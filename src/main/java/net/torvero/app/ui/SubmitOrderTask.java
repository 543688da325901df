/*
 * Copies the order form into a submit request when it is constructed, so later edits are not
 * included. The product code is fixed, the total price is sent as the displayed text, and the
 * answer arrives on the activity's handler as what 102.
 */
package net.torvero.app.ui;

/** Places the device's order: the count, the vouchers, the invoice title, the address (what 102). */
class SubmitOrderTask extends ServerRequest {

	SubmitOrderTask(NeedEbanDeviceActivity activity) {
		super(activity.appContext, activity.handler, 102, "json/device.jsp", "action", "submitOrder", "userid",
				activity.appContext.getLoginUid(), "product_code", "100000", "num", activity.quantity,
				"daijinquan_ids", activity.daijinquanIds, "invoice", activity.invoiceEdit.getText().toString(),
				"consignee", activity.nameView.getText().toString(), "telephone", activity.telView.getText().toString(),
				"postalcode", activity.postalcodeView.getText().toString(), "address",
				activity.addressView.getText().toString(), "total_price", activity.totalPriceView.getText().toString());
	}
}
