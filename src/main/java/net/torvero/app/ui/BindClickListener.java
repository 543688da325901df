package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/** No mobile bound yet: the binding screen (request 6 loads the user's services after). */
class BindClickListener implements View.OnClickListener {

	private final Fragment fragment;

	BindClickListener(PrivateCustomFragment fragment) {
		this.fragment = fragment;
	}

	BindClickListener(PrivateCustomFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), BindingAccount.class), 6);
	}
}
