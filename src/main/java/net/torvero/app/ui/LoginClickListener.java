package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Not logged in: the login screen (request 3 shows the logged-in layout after). */
class LoginClickListener implements View.OnClickListener {

	private final MovementMain activity;

	LoginClickListener(MovementMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, UserLogin.class), 3);
	}
}
