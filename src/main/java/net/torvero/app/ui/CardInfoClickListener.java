/*
 * Opens the card-change screen, passing the bonus screen's ids, nickname, and card description and
 * bank title as extras.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The bound card opens its screen, where it can be changed. */
class CardInfoClickListener implements View.OnClickListener {

	private final GuanaibaoBonusAcitivity activity;

	CardInfoClickListener(GuanaibaoBonusAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The values are read at tap time, so the screen gets the most recently loaded card.
		Intent intent = new Intent(activity, ChangeBankCardAcitivity.class);
		intent.putExtra("privateId", activity.privateId);
		intent.putExtra("currentId", activity.currentId);
		intent.putExtra("nickName", activity.nickName);
		intent.putExtra("cardNumber", activity.bankDesc);
		intent.putExtra("bankName", activity.bankTitle);
		intent.putExtra("relation", activity.nickName);
		activity.startActivity(intent);
	}
}
