package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Sends the card (holder, number, bank, how the holder is called, the login password) to bind it
 * as the cash-back card of the private service; the handler gets the answer under what, -1
 * without one. An empty number field keeps the card number already bound.
 */
class BindBankCardRunnable implements Runnable {

	private final BindBankCardAcitivity activity;
	private final int what;

	BindBankCardRunnable(BindBankCardAcitivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void run() {
		String number = activity.cardIdInput.getText().toString().trim();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "bindBankCard");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("privateid", activity.privateId);
		params.put("currentid", activity.currentId);
		params.put("bindtype", activity.bindType);
		params.put("name", activity.nameInput.getText().toString().trim());
		params.put("cardno", activity.cardNumberOptional || number.length() == 0 ? activity.cardNumber : number);
		params.put("bankname", activity.cardNameView.getText().toString());
		params.put("relation", activity.relationInput.getText().toString().trim());
		params.put("password", activity.pswInput.getText().toString().trim());
		try {
			activity.handler.obtainMessage(what, activity.appContext.request("json/shop.jsp", params)).sendToTarget();
		} catch (ApiException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		}
	}
}
