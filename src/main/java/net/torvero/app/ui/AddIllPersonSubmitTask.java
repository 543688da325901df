package net.torvero.app.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Sends the new patient (name, id card, sex, age, whether to keep him) to the registration
 * server; the answer goes to the screen's handler under action, a failure as -1.
 */
class AddIllPersonSubmitTask implements Runnable {

	private final AddIllPerson activity;
	private final int action;

	AddIllPersonSubmitTask(AddIllPerson activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "addPatient");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("name", activity.name);
		params.put("idcard", activity.cardId);
		params.put("sex", activity.state);
		params.put("age", activity.ageText.getText().toString().trim());
		params.put("fixed", activity.fixed);
		Message msg = activity.handler.obtainMessage(action);
		try {
			msg.obj = activity.appContext.request("json/registering.jsp", params);
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
