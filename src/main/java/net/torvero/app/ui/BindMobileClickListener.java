package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Binds a mobile to the account (the 37 meter needs one). */
class BindMobileClickListener implements View.OnClickListener {

	private final Goto_BindingActicity activity;

	BindMobileClickListener(Goto_BindingActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, BindingAccount.class));
		activity.finish();
	}
}
