package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** Not logged in: the login screen (request 6 loads the user's services after). */
class LoginClickListener3 implements View.OnClickListener {

	private final PrivateCustomFragment1 fragment;

	LoginClickListener3(PrivateCustomFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), UserLogin.class), 6);
	}
}
