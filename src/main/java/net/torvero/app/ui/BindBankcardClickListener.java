/*
 * Opens the bank card binding screen for the bonus screen's member, passing privateId, currentId
 * and nickName. It uses startActivity, so no result comes back here.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Binds a cash-back card for the member. */
class BindBankcardClickListener implements View.OnClickListener {

	private final GuanaibaoBonusAcitivity activity;

	BindBankcardClickListener(GuanaibaoBonusAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BindBankCardAcitivity.class);
		intent.putExtra("privateId", activity.privateId);
		intent.putExtra("currentId", activity.currentId);
		intent.putExtra("nickName", activity.nickName);
		activity.startActivity(intent);
	}
}
