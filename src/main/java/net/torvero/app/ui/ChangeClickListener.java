/*
 * Opens the bind-card screen flagged isChange, carrying this screen's ids, nickname, card number,
 * relation and bank name, so the current card can be replaced.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** "更换": binds another card in place of this one (the card screen in change mode). */
class ChangeClickListener implements View.OnClickListener {

	private final ChangeBankCardAcitivity activity;

	ChangeClickListener(ChangeBankCardAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BindBankCardAcitivity.class);
		intent.putExtra("isChange", true);
		intent.putExtra("privateId", activity.privateId);
		intent.putExtra("nickName", activity.nickName);
		intent.putExtra("currentId", activity.currentId);
		intent.putExtra("cardNumber", activity.cardNumber);
		intent.putExtra("relation", activity.relation);
		intent.putExtra("bankName", activity.bankName);
		// Request code 1 marks the bind screen's result when it returns to this activity's
		// onActivityResult.
		activity.startActivityForResult(intent, 1);
	}
}
