/*
 * Handles GuanaibaoBonusAcitivity's answers to the bank-card and bonus queries on the handler
 * thread. The loading dialog closes first, whatever the answer. A null answer from
 * ServerRequest.answer shows an error toast and leaves the screen unchanged.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The card (ACTION_QUERY_BANK: bound or not, its bank and number) and the bonus
 * (ACTION_QUERY_BONUS: the total) the server sent.
 */
class GuanaibaoBonusHandler extends Handler {

	private final GuanaibaoBonusAcitivity activity;

	GuanaibaoBonusHandler(GuanaibaoBonusAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.responseText = json.toString();
		// Any what other than ACTION_QUERY_BANK is handled as the bonus answer.
		if (msg.what == GuanaibaoBonusAcitivity.ACTION_QUERY_BANK) {
			// A card counts as bound only when card_number is non-empty; optString returns an
			// empty string when the key is missing.
			boolean bound = json.optString("card_number").length() > 0;
			activity.bankTitle = json.optString("bank_name");
			activity.bankDesc = json.optString("card_number");
			activity.updateCardState(bound);
		} else {
			// A missing total shows as 0.
			activity.totalBonus = json.optString("total", "0");
			activity.bonusSumView.setText(activity.totalBonus);
		}
	}
}
