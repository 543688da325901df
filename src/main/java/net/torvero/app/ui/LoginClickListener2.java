package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Not logged in: the login screen (request 6 loads the user's services after). */
class LoginClickListener2 implements View.OnClickListener {

	private final PrivateCustomFragment fragment;

	LoginClickListener2(PrivateCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), UserLogin.class), 6);
	}
}
