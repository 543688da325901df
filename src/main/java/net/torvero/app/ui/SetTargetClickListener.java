package net.torvero.app.ui;

import android.view.View;

/** The target button: the target's picker, for the logged-in user. */
class SetTargetClickListener implements View.OnClickListener {

	private final MovementState fragment;

	SetTargetClickListener(MovementState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.appContext.isLogin()) {
			fragment.showTargetPicker();
		}
	}
}
