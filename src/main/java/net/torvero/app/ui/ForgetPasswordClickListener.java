/*
 * Starts ForgotPassword from the account binding screen, which stays open beneath it.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Opens the password recovery screen. */
class ForgetPasswordClickListener implements View.OnClickListener {

	private final BindAcountActivity activity;

	ForgetPasswordClickListener(BindAcountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ForgotPassword.class));
	}
}
