package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Binds the scanned device ("number@type") to the member (currentId) on the server; the screen's
 * scanHandler gets what with the answer, or -1 when there was none.
 */
class BindDeviceTask implements Runnable {

	private final QREbanCodeActivity activity;
	private final String code;
	private final int what;

	BindDeviceTask(QREbanCodeActivity activity, String code, int what) {
		this.activity = activity;
		this.code = code;
		this.what = what;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "bindDevice");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("memberid", activity.currentId);
		params.put("code", code);
		try {
			JSONObject json = activity.appContext.request("json/sysapp.jsp", params);
			activity.scanHandler.obtainMessage(what, json).sendToTarget();
		} catch (ApiException e) {
			activity.scanHandler.obtainMessage(-1, e.getMessage()).sendToTarget();
		}
	}
}
