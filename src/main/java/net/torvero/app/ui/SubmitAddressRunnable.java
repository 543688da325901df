/*
 * Builds the save-address request from the form's text when it is constructed, so edits made after
 * this object is created are not sent; the answer reaches the activity's handler.
 */
package net.torvero.app.ui;

/** Saves the delivery address the user typed (what 3). */
class SubmitAddressRunnable extends ServerRequest {

	SubmitAddressRunnable(BuyDeviceActivity activity) {
		super(activity.appContext, activity.handler, 3, "json/shop.jsp", "action", "saveAddress", "userid",
				activity.appContext.getLoginUid(), "name", activity.nameText.getText().toString(), "tel",
				activity.telText.getText().toString(), "postcode", activity.postalcodeText.getText().toString(),
				"address", activity.addressText.getText().toString());
	}
}
