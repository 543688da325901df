package net.torvero.app.ui;

/**
 * Sends the card (holder, number, bank, how the holder is called, the login password) to bind it
 * as the cash-back card of the private service; the handler gets the answer under what, -1
 * without one. An empty number field keeps the card number already bound.
 */
class BindBankCardRunnable extends ServerRequest {

	BindBankCardRunnable(BindBankCardAcitivity activity, int what) {
		super(activity.appContext, activity.handler, what, "json/shop.jsp", "action", "bindBankCard", "userid",
				activity.appContext.getLoginUid(), "privateid", activity.privateId, "currentid", activity.currentId,
				"bindtype", activity.bindType, "name", activity.nameInput.getText().toString().trim(), "cardno",
				cardNumber(activity), "bankname", activity.cardNameView.getText().toString(), "relation",
				activity.relationInput.getText().toString().trim(), "password",
				activity.pswInput.getText().toString().trim());
	}

	private static String cardNumber(BindBankCardAcitivity activity) {
		String number = activity.cardIdInput.getText().toString().trim();
		return activity.cardNumberOptional || number.length() == 0 ? activity.cardNumber : number;
	}
}
