package net.torvero.app.ui;

/** Registers the login user as a patient (name, document, phone, sex); what: code. */
class SendRequestRunnable extends ServerRequest {

	SendRequestRunnable(Certification activity, int code) {
		super(activity.appContext, activity.uiHandler, code, "json/registering.jsp", "action", "addPatient", "userid",
				activity.appContext.getLoginUid(), "true_name", activity.name, "card_id", activity.cardId,
				"card_type", activity.pendingCode < 0 ? 1 : activity.pendingCode, "phone", activity.phone, "sex",
				"女".equals(activity.sexText.getText().toString().trim()) ? 1 : 0, "is_fix", 2);
	}
}
