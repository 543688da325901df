package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Sends the scanned code of the SIM blood pressure meter to the server to bind it to the login
 * user; tells the screen's uiHandler MODE_101 (bound), MODE_102 (refused, the server's message)
 * or MODE_103 (no answer).
 */
class BpSimBindingValidateTask implements Runnable {

	private final BP_SIM_Binding activity;
	private final String code;

	BpSimBindingValidateTask(BP_SIM_Binding activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "bindSimDevice");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("code", code);
		try {
			JSONObject json = activity.appContext.request("json/sysapp.jsp", params);
			if (json.optBoolean("type", false)) {
				BP_SIM_Binding.scannedCode = code;
				activity.uiHandler.sendEmptyMessage(BP_SIM_Binding.MODE_101);
			} else {
				activity.uiHandler.obtainMessage(BP_SIM_Binding.MODE_102, json.optString("msg", "设备码无效")).sendToTarget();
			}
		} catch (ApiException e) {
			activity.uiHandler.sendEmptyMessage(BP_SIM_Binding.MODE_103);
		}
	}
}
