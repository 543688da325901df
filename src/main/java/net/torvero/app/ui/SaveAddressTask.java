/*
 * Sends the typed consignee, telephone, postal code and address for the login user, with the
 * answer going to the screen's handler as message 104.
 */
package net.torvero.app.ui;

/** Keeps the typed delivery address as the user's (what 104). */
class SaveAddressTask extends ServerRequest {

	SaveAddressTask(NeedEbanDeviceActivity activity) {
		// The field texts are read at construction, so edits made afterwards are not sent.
		super(activity.appContext, activity.handler, 104, "json/device.jsp", "action", "saveAddress", "userid",
				activity.appContext.getLoginUid(), "consignee", activity.nameView.getText().toString(), "telephone",
				activity.telView.getText().toString(), "postalcode", activity.postalcodeView.getText().toString(),
				"address", activity.addressView.getText().toString());
	}
}
