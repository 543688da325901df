package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/** Unbinds the private service's cash-back card; the handler gets the answer under what, -1 without one. */
class UnbindBankCardRunnable implements Runnable {

	private final BindBankCardAcitivity activity;
	private final int what;

	UnbindBankCardRunnable(BindBankCardAcitivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "unbindBankCard");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("privateid", activity.privateId);
		params.put("currentid", activity.currentId);
		params.put("password", activity.pswInput.getText().toString().trim());
		try {
			activity.handler.obtainMessage(what, activity.appContext.request("json/shop.jsp", params)).sendToTarget();
		} catch (ApiException e) {
			activity.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
		}
	}
}
