package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reservation's answers: the patients (131087), of which the kept one ("is_fix" 2) is
 * preselected; the order placed (131088), which goes on to the success screen.
 */
class ConfirmReservationHandler extends Handler {

	private final ConfirmReservation activity;

	ConfirmReservationHandler(ConfirmReservation activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			DensityUtils.showToast(activity, "网络连接错误");
			return;
		}
		JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
		if (msg.what == 131088) {
			JSONObject order = data.optJSONObject("order");
			if (data.optInt("status") == 1 && order != null) {
				PreferenceUtils.put(activity.getApplicationContext(), "order_no", order.optString("order_no"));
				activity.startActivity(new Intent(activity, ReservationSuccess.class));
				activity.finish();
			} else {
				DensityUtils.showToast(activity, "预约下单失败");
			}
			return;
		}
		activity.illPersons = data.optJSONArray("patients");
		JSONArray patients = activity.illPersons;
		for (int i = 0; patients != null && i < patients.length(); i++) {
			JSONObject p = patients.optJSONObject(i);
			if (p != null && p.optInt("is_fix") == 2) {
				IllPersonItemListener.choose(activity, p.optString("TRUE_NAME"), p.optString("CARD_ID"), p.optInt("SEX"),
						p.optString("BIRTH_DATE"), p.optInt("TRUE_AUTOID"));
			}
		}
	}
}
