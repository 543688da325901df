package net.torvero.app.ui;

/** Unbinds the private service's cash-back card; the handler gets the answer under what, -1 without one. */
class UnbindBankCardRunnable extends ServerRequest {

	UnbindBankCardRunnable(BindBankCardAcitivity activity, int what) {
		super(activity.appContext, activity.handler, what, "json/shop.jsp", "action", "unbindBankCard", "userid",
				activity.appContext.getLoginUid(), "privateid", activity.privateId, "currentid", activity.currentId,
				"password", activity.pswInput.getText().toString().trim());
	}
}
